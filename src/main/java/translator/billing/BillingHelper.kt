/*
 * Wraps one BillingClient. On construction it connects, and once setup succeeds it loads product
 * details through ProductCatalog and checks owned purchases through PurchasesQuery. Purchase
 * results arrive in onPurchasesUpdated, which keeps only purchases of the configured ids and turns
 * each into a BillingEvent, acknowledging it first when needed. Both listeners are optional. After
 * endClientConnection the helper is finished: later purchase and restore calls report not
 * connected, and setup and the status check feed no listener.
 */
package translator.billing

import android.app.Activity
import android.content.Context
import android.util.Log

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase

import kotlinx.coroutines.flow.StateFlow

/**
 * Connects to Google Play Billing on creation. statusListener gets, once, whether Play holds a
 * PURCHASED purchase for one of the ids; it is not called when Play can't be reached, so the
 * stored state stays as it is.
 */
class BillingHelper internal constructor(
    context: Context,
    inappKeyList: List<String>,
    subKeyList: List<String>,
    private val statusListener: ((Boolean) -> Unit)? = null,
    private val billingListener: BillingListener? = null
) {

    /**
     * Lets callers that only need purchase events pass a BillingListener positionally, without a
     * status callback.
     */
    internal constructor(
        context: Context,
        inappProductIds: List<String>,
        subscriptionProductIds: List<String>,
        billingListener: BillingListener
    ) : this(context, inappProductIds, subscriptionProductIds, null, billingListener)

    companion object {
        private const val TAG = "BillingHelper"
    }

    /**
     * Copies, so later changes to the caller's lists don't change which products are loaded or
     * matched.
     */
    private val inappIds = inappKeyList.toList()
    private val subIds = subKeyList.toList()

    /**
     * Written by endClientConnection and read inside billing callbacks; volatile makes the write
     * visible to reads on other threads.
     */
    @Volatile
    private var ended = false

    /**
     * Uses the application context when there is one, so the client holds no Activity. The client
     * can only be built with pending-purchase support enabled.
     */
    private val client: BillingClient = BillingClient.newBuilder(context.applicationContext ?: context)
        .setListener { result, purchases -> onPurchasesUpdated(result, purchases) }
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    /**
     * The catalog and the query share this one client.
     */
    private val catalog = ProductCatalog(client)
    /**
     * The query matches against the union of both id lists, with duplicates removed.
     */
    private val purchasesQuery = PurchasesQuery(client, (inappIds + subIds).toSet())

    val productsStateFlow: StateFlow<ProductsState> = catalog.state

    /**
     * startConnection is asynchronous, and nothing is loaded until setup reports OK. On failure
     * productsStateFlow stays empty and statusListener is never called.
     */
    init {
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                // A setup answer that arrives after endClientConnection is dropped.
                if (ended) return
                if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                    Log.w(TAG, "Billing setup failed: ${result.responseCode} ${result.debugMessage}")
                    return
                }
                // A load with an empty id list returns at once inside ProductCatalog, so a helper
                // with no subscriptions still loads its one-time products.
                catalog.load(BillingClient.ProductType.INAPP, inappIds)
                catalog.load(BillingClient.ProductType.SUBS, subIds)
                checkActivePurchase()
            }

            // Only logged. Later launchPurchaseFlow and restorePurchases calls see client.isReady
            // false and report not connected.
            override fun onBillingServiceDisconnected() {
                Log.w(TAG, "Billing service disconnected")
            }
        })
    }

    /**
     * For a subscription offerToken must be one of its offers' tokens; for a one-time product it
     * is ignored. Failures are reported as PURCHASE_FAILED.
     */
    fun launchPurchaseFlow(activity: Activity, productId: String, offerToken: String) {
        // Checked before the catalog is read; while unready, no flow is launched.
        if (ended || !client.isReady) {
            report(BillingEvent.PURCHASE_FAILED, "Billing not connected",
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
            return
        }
        // Details exist only after the catalog's query for this id has succeeded.
        val details = catalog.get(productId) ?: run {
            report(BillingEvent.PURCHASE_FAILED, "No product details for $productId",
                BillingClient.BillingResponseCode.ITEM_UNAVAILABLE)
            return
        }
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
        // Example: a SUBS product with a blank offerToken fails here with DEVELOPER_ERROR. An
        // INAPP product with the same blank token goes on, because no offer token is set for it.
        if (details.productType == BillingClient.ProductType.SUBS) {
            if (offerToken.isBlank()) {
                report(BillingEvent.PURCHASE_FAILED, "No offer token for $productId",
                    BillingClient.BillingResponseCode.DEVELOPER_ERROR)
                return
            }
            productParams.setOfferToken(offerToken)
        }
        val flowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productParams.build()))
            .build()
        // OK only means the Play purchase screen opened; the outcome arrives later through
        // onPurchasesUpdated.
        val result = client.launchBillingFlow(activity, flowParams)
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            report(BillingEvent.PURCHASE_FAILED, result.debugMessage, result.responseCode)
        }
    }

    /**
     * Success only for a PURCHASED purchase of one of the ids; none found or a failed query gives
     * Failed.
     */
    fun restorePurchases(callback: (RestoreState) -> Unit) {
        // Answers BillingNotConnected without querying Play.
        if (ended || !client.isReady) {
            callback(RestoreState.BillingNotConnected)
            return
        }
        // query hands over only purchased purchases of own ids, or null when the answer is
        // unknown, so null and empty both map to Failed.
        purchasesQuery.query { purchases ->
            if (purchases.isNullOrEmpty()) {
                callback(RestoreState.Failed)
            } else {
                // Restored purchases that are still unacknowledged are acknowledged too. Success
                // is reported without waiting for those results.
                purchases.forEach { acknowledge(it) }
                callback(RestoreState.Success)
            }
        }
    }

    /**
     * The helper cannot be reused afterwards, because ended is never reset and the client is not
     * connected again.
     */
    fun endClientConnection() {
        ended = true
        client.endConnection()
    }

    private fun checkActivePurchase() {
        purchasesQuery.query { purchases ->
            if (purchases == null || ended) return@query
            purchases.forEach { acknowledge(it) }
            // Acknowledgement runs asynchronously, so the listener is told before it completes.
            statusListener?.invoke(purchases.isNotEmpty())
        }
    }

    private fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        when (result.responseCode) {
            // Purchases naming none of the configured ids are ignored, and a null list under OK
            // handles nothing.
            BillingClient.BillingResponseCode.OK -> purchases.orEmpty()
                .filter { purchase -> purchase.products.any { it in inappIds || it in subIds } }
                .forEach { handlePurchase(it) }

            // A user cancel is reported as cancelled rather than failed.
            BillingClient.BillingResponseCode.USER_CANCELED ->
                report(BillingEvent.PURCHASE_CANCELLED, result.debugMessage, result.responseCode)

            else -> report(BillingEvent.PURCHASE_FAILED, result.debugMessage, result.responseCode)
        }
    }

    private fun handlePurchase(purchase: Purchase) {
        // Order matters. A purchase that isn't isPurchased is reported pending before the
        // acknowledged check. An already acknowledged one completes at once. Only a new purchased
        // one waits for its acknowledgement.
        when {
            !purchase.isPurchased -> report(BillingEvent.PURCHASE_PENDING, null, null)
            purchase.isAcknowledged -> report(BillingEvent.PURCHASE_COMPLETE, null, null)
            else -> acknowledge(purchase) { result ->
                val event = if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Complete is reported only once Play confirms the acknowledgement; an
                    // acknowledgement error is reported as failed with Play's code.
                    BillingEvent.PURCHASE_COMPLETE
                } else {
                    BillingEvent.PURCHASE_FAILED
                }
                report(event, result.debugMessage, result.responseCode)
            }
        }
    }

    /**
     * Play refunds purchases left unacknowledged, so every PURCHASED one is acknowledged once.
     */
    private fun acknowledge(purchase: Purchase, onResult: ((BillingResult) -> Unit)? = null) {
        // In these cases onResult is never called. handlePurchase checks the same conditions
        // first, so it always receives a result.
        if (!purchase.isPurchased || purchase.isAcknowledged) return
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        // The result is passed on only when a caller asked for it; restore and the status check
        // pass none.
        client.acknowledgePurchase(params) { result -> onResult?.invoke(result) }
    }

    /**
     * Without a billingListener the event is dropped.
     */
    private fun report(event: BillingEvent, message: String?, responseCode: Int?) {
        billingListener?.onBillingEvent(event, message, responseCode)
    }
}
