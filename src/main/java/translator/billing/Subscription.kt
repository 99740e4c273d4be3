/*
 * Subscription product as the UI shows it, split into its base plans, each with the offer to buy
 * and the plan's own offer.
 */
package translator.billing

data class Subscription(
    val id: String,
    val basePlans: List<BasePlan>
) {

    /**
     * Chooses whether SubscriptionOffer.getFormattedPrice puts the currency symbol before or after
     * the amount.
     */
    enum class PriceFormat {
        CURRENCY_PRICE,
        PRICE_CURRENCY
    }

    /**
     * baseOffer is the plan's own offer (no offer id); availableOffer is the first developer offer
     * Play returned for this user (e.g. a free trial), else the base offer.
     */
    data class BasePlan(
        val id: String,
        val subscriptionId: String,
        val baseOffer: SubscriptionOffer?,
        val availableOffer: SubscriptionOffer
    )
}
