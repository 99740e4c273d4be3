/*
 * Product ID lists that App hands to BillingHelper for one-time purchases and subscriptions.
 */
package translate.translator.all.language.app

object BillingProducts {
    val INAPP = listOf(
        "onboard_forever_180624",
    )

    val SUBSCRIPTIONS = listOf(
        "onboarding_year_trial_220923",
        "main_month_trial_220923",
        "main_week_trial_220923",
        "discount_month_trial_220923",
    )
}
