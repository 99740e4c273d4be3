/*
 * Runs the INAPP and SUBS purchase queries in parallel and merges their answers into one callback
 * once both have returned. Only purchased purchases of the configured products are kept. The
 * per-call state (the result list, a countdown and a failure flag) lives inside query, so
 * overlapping calls don't interfere.
 */
package translator.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams

import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Asks Play for the user's in-app and subscription purchases.
 */
internal class PurchasesQuery(
    private val client: BillingClient,
    private val productIds: Set<String>
) {
    private val productTypes = listOf(BillingClient.ProductType.INAPP, BillingClient.ProductType.SUBS)

    /**
     * Calls back once with the purchases in state PURCHASED for one of productIds. The list is
     * null (unknown) when a query failed and none was found.
     */
    fun query(callback: (List<Purchase>?) -> Unit) {
        // Synchronized because the two answers may arrive on different threads.
        val found = Collections.synchronizedList(ArrayList<Purchase>())
        // Counts down once per answered type. The callback fires on the last answer, so it runs
        // once when Play answers both.
        val remaining = AtomicInteger(productTypes.size)
        val failed = AtomicBoolean(false)
        productTypes.forEach { type ->
            val params = QueryPurchasesParams.newBuilder().setProductType(type).build()
            client.queryPurchasesAsync(params) { result, purchases ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    found.addAll(purchases.filter { isOwnPurchase(it) })
                } else {
                    failed.set(true)
                }
                // Example: INAPP fails and SUBS returns one owned purchase, so the callback gets
                // that purchase. If both fail it gets null, and if both succeed with nothing it
                // gets an empty list.
                if (remaining.decrementAndGet() == 0) {
                    // Copied into a plain list detached from the synchronized wrapper.
                    val list = found.toList()
                    callback(if (failed.get() && list.isEmpty()) null else list)
                }
            }
        }
    }

    /**
     * isPurchased is checked first, so a pending purchase of an own product doesn't count.
     */
    fun isOwnPurchase(purchase: Purchase): Boolean =
        purchase.isPurchased && purchase.products.any { it in productIds }
}
