/*
 * Callback for billing events, with an optional message and response code.
 */
package translator.billing

internal interface BillingListener {
    fun onBillingEvent(event: BillingEvent, message: String?, responseCode: Int?)
}
