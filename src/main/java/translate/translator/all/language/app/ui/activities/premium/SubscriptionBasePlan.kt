/*
 * Lists two subscription base-plan kinds, SUB_WEEK and SUB_MONTH.
 */
package translate.translator.all.language.app.ui.activities.premium

internal enum class SubscriptionBasePlan {
    SUB_WEEK,
    SUB_MONTH
}
