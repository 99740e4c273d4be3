/*
 * Keeps tagged one-time and subscription products and resolves a tag into the product id and offer
 * token for purchase. Register items first, then call setCurrentOffer; an unknown tag yields empty
 * strings.
 */
package translate.translator.all.language.app.ui.activities.premium

import androidx.lifecycle.ViewModel
import translator.billing.OneTimePayment
import translator.billing.Subscription

class PremiumViewModel : ViewModel() {
    var productId: String = ""
        private set
    var offerToken: String = ""
        private set

    private val oneTimePayments = ArrayList<Pair<String, OneTimePayment>>()
    private val basePlans = ArrayList<Pair<String, Subscription.BasePlan>>()

    fun setCurrentOffer(tag: String) {
        productId = findProductIdByTag(tag)
        offerToken = findOfferTokenByTag(tag)
    }

    fun addOneTimePaymentWithTag(tag: String, oneTimePayment: OneTimePayment) {
        oneTimePayments.add(tag to oneTimePayment)
    }

    fun addBasePlanWithTag(tag: String, offer: Subscription.BasePlan) {
        basePlans.add(tag to offer)
    }

    private fun findProductIdByTag(tag: String): String {
        // A one-time payment wins over a base plan with the same tag, and the first match in
        // insertion order is used.
        return oneTimePayments.find { it.first == tag }?.second?.id
            ?: basePlans.find { it.first == tag }?.second?.subscriptionId
            ?: ""
    }

    // One-time payments carry no offer token
    private fun findOfferTokenByTag(tag: String): String {
        // A matching one-time payment yields an empty string through let, so the elvis chain never
        // reaches base plans.
        return oneTimePayments.find { it.first == tag }?.let { "" }
            ?: basePlans.find { it.first == tag }?.second?.availableOffer?.token
            ?: ""
    }
}
