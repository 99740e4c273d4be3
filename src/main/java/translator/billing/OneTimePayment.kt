/*
 * Price of a one-time product kept in micros, with helpers that put the currency symbol before or
 * after the price.
 */
package translator.billing

import java.util.Currency

import kotlin.math.roundToInt

data class OneTimePayment(
    val id: String,
    val originalFormattedPrice: String,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String
) {

    companion object {
        private const val CURRENCY_MICROS = 1000000.0
    }

    /**
     * Rounds to two decimals: 1234567 micros gives 123.4567 cents, which rounds to 123, so 1.23.
     */
    val price: Double
        get() = (priceAmountMicros / CURRENCY_MICROS * 100.0).roundToInt() / 100.0

    val currency: String
        get() = Currency.getInstance(priceCurrencyCode).symbol

    fun getFormattedPrice(priceFormat: Subscription.PriceFormat): String {
        return when (priceFormat) {
            Subscription.PriceFormat.CURRENCY_PRICE -> currency + " " + price
            Subscription.PriceFormat.PRICE_CURRENCY -> price.toString() + " " + currency
        }
    }
}
