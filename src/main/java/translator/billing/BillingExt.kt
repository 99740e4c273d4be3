/*
 * Purchase helper telling whether the purchase state is PURCHASED.
 */
package translator.billing

import com.android.billingclient.api.Purchase

val Purchase.isPurchased: Boolean
    get() = (purchaseState == Purchase.PurchaseState.PURCHASED)
