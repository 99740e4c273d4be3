/*
 * Outcomes passed to the restorePurchases callback. BillingNotConnected is given without asking
 * Play, when the helper has ended or the client isn't ready.
 */
package translator.billing

/**
 * Answer of BillingHelper.restorePurchases. Success only when Play returned a purchase in state
 * PURCHASED for one of the helper's product ids.
 */
sealed class RestoreState {
    data object Success : RestoreState()
    data object Failed : RestoreState()
    data object BillingNotConnected : RestoreState()
}
