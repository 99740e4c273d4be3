/*
 * Turns Play's ProductDetails into the app's own price models, dropping products that lack the
 * offer data for their kind.
 */
package translator.billing

import com.android.billingclient.api.ProductDetails

/**
 * Null when the details carry no one-time offer (e.g. a subscription).
 */
internal fun ProductDetails.toOneTimePayment(): OneTimePayment? {
    val offer = oneTimePurchaseOfferDetails ?: return null
    return OneTimePayment(
        id = productId,
        originalFormattedPrice = offer.formattedPrice,
        priceAmountMicros = offer.priceAmountMicros,
        priceCurrencyCode = offer.priceCurrencyCode
    )
}

/**
 * Offers are grouped by base plan id; null when the details carry no subscription offers.
 */
internal fun ProductDetails.toSubscription(): Subscription? {
    val offers = subscriptionOfferDetails ?: return null
    // groupBy keeps the order in which plans first appear. Example: offers (monthly, no id),
    // (monthly, id trial) and (yearly, no id) give plan monthly, with its base offer and the trial
    // as available, and plan yearly, with its base offer in both places.
    val basePlans = offers.groupBy { it.basePlanId }.mapNotNull { (basePlanId, planOffers) ->
        val mapped = planOffers.mapNotNull { it.toSubscriptionOffer() }
        // A base plan's own offer is the one without an offerId.
        val baseOffer = mapped.firstOrNull { it.id == null }
        // When several developer offers exist, Play's order decides which one is chosen.
        val availableOffer = mapped.firstOrNull { it.id != null } ?: baseOffer
        // A plan with no mappable offer is dropped rather than given a null availableOffer.
        availableOffer?.let {
            Subscription.BasePlan(
                id = basePlanId,
                subscriptionId = productId,
                baseOffer = baseOffer,
                availableOffer = it
            )
        }
    }
    // A subscription whose plans all failed to map still appears, with an empty basePlans list.
    return Subscription(id = productId, basePlans = basePlans)
}

/**
 * Price and period come from the infinitely recurring phase (the last one when none is marked):
 * a free trial phase comes first and is not what the user pays per period.
 */
private fun ProductDetails.SubscriptionOfferDetails.toSubscriptionOffer(): SubscriptionOffer? {
    val phases = pricingPhases.pricingPhaseList
    // Example: a trial phase at 0 followed by a recurring phase of 4990000 micros per P1M gives
    // price 4990000 and period P1M. An offer with no phases maps to null and is skipped by the
    // caller.
    val recurring = phases.firstOrNull {
        it.recurrenceMode == ProductDetails.RecurrenceMode.INFINITE_RECURRING
    } ?: phases.lastOrNull() ?: return null
    return SubscriptionOffer(
        id = offerId,
        token = offerToken,
        priceAmountMicros = recurring.priceAmountMicros,
        priceCurrencyCode = recurring.priceCurrencyCode,
        billingPeriod = recurring.billingPeriod
    )
}
