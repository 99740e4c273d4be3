/*
 * Outcomes of a purchase attempt, which BillingHelper passes to its listener together with Play's
 * message and response code.
 */
package translator.billing

/**
 * Events sent to BillingListener.onBillingEvent. Only PURCHASE_COMPLETE means the user paid.
 */
enum class BillingEvent {
    PURCHASE_COMPLETE,
    PURCHASE_PENDING,
    PURCHASE_CANCELLED,
    PURCHASE_FAILED
}
