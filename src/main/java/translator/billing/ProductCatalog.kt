/*
 * Queries Play for product details one product type at a time. It keeps two views of each answer:
 * a map from product id to ProductDetails, which the purchase flow reads, and a StateFlow of
 * UI-ready prices. Each successful query replaces only its own type's list in the state, so the
 * INAPP and SUBS loads can finish in either order without overwriting each other.
 */
package translator.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Product details loaded from Play, kept for the purchase flow and mapped for the UI.
 */
internal class ProductCatalog(private val client: BillingClient) {
    /**
     * Concurrent, because query callbacks write entries while launchPurchaseFlow may read them on
     * another thread. Entries are only added or replaced, never removed.
     */
    private val details = ConcurrentHashMap<String, ProductDetails>()
    /**
     * Collectors see two empty lists until a load succeeds.
     */
    private val mutableState = MutableStateFlow(ProductsState())

    val state: StateFlow<ProductsState> = mutableState.asStateFlow()

    fun get(productId: String): ProductDetails? = details[productId]

    /**
     * An empty id list is skipped: Play rejects a query without products. A failed query leaves
     * the state as it was.
     */
    fun load(productType: String, productIds: List<String>) {
        if (productIds.isEmpty()) return
        val products = productIds.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(productType)
                .build()
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        client.queryProductDetailsAsync(params) { result, detailsList ->
            if (result.responseCode != BillingClient.BillingResponseCode.OK) return@queryProductDetailsAsync
            // Only ids present in detailsList get an entry, so get returns null for every other
            // id.
            detailsList.forEach { details[it.productId] = it }
            // update applies the copy against the current value atomically, so the other type's
            // list survives even when both callbacks land together.
            if (productType == BillingClient.ProductType.INAPP) {
                mutableState.update { state ->
                    state.copy(oneTimePayments = detailsList.mapNotNull { it.toOneTimePayment() })
                }
            } else {
                // Any type other than INAPP is treated as a subscription; products without
                // matching offer data are dropped by mapNotNull.
                mutableState.update { state ->
                    state.copy(subscriptions = detailsList.mapNotNull { it.toSubscription() })
                }
            }
        }
    }
}
