/*
 * Price data of one subscription offer, with helpers that turn Play's micro-units and ISO currency
 * code into display text.
 */
package translator.billing

import android.content.Context

import java.util.Currency

import kotlin.math.roundToInt

/**
 * One subscription offer; the price and billingPeriod are those of its recurring pricing phase.
 */
data class SubscriptionOffer(
    val id: String?,
    val token: String,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String,
    val billingPeriod: String
) {

    companion object {
        /**
         * Play gives prices in millionths of the currency unit.
         */
        private const val CURRENCY_MICROS = 1000000.0
    }

    /**
     * Micros to units, rounded to two decimals, as in OneTimePayment.
     */
    val price: Double
        get() = (priceAmountMicros / CURRENCY_MICROS * 100.0).roundToInt() / 100.0

    /**
     * The symbol for the default locale, so the same code may display differently per device.
     * Currency.getInstance throws for an unknown code.
     */
    val currency: String
        get() = Currency.getInstance(priceCurrencyCode).symbol

    /**
     * "4.99 $" or "$ 4.99"; withBillingPeriod appends the period, e.g. "4.99 $ / 1 month".
     */
    fun getFormattedPrice(
        context: Context,
        priceFormat: Subscription.PriceFormat,
        withBillingPeriod: Boolean
    ): String {
        val formatted = when (priceFormat) {
            // Example: 4990000 micros give price 4.99, and with currency symbol $ this branch
            // yields "$ 4.99".
            Subscription.PriceFormat.CURRENCY_PRICE -> currency + " " + price
            Subscription.PriceFormat.PRICE_CURRENCY -> price.toString() + " " + currency
        }
        // BillingPeriodParser needs at least a header and a unit.
        if (!withBillingPeriod || billingPeriod.length < 2) return formatted
        // The period string is handed to BillingPeriodParser whole, e.g. P1M.
        return formatted + " / " + BillingPeriodParser.parse(context, billingPeriod)
    }
}
