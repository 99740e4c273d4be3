/*
 * Turns a billing period string made of "P", a number and one unit letter into user-facing text
 * from plural resources. The string is sliced into header, number and unit, and only the unit
 * picks which resource is used.
 */
package translator.billing

import android.content.Context

import kotlin.text.toIntOrNull

internal object BillingPeriodParser {
    private const val WEEK = "W"
    private const val DAY = "D"
    private const val MONTH = "M"
    private const val YEAR = "Y"
    private const val PER = "P"

    fun parse(context: Context, period: String): String {
        return parsePeriod(context, period)
    }

    /**
     * It processes the period formatted string using the PER pattern and returns a parsed string formatted.
     * The returning string is presented to the user
     */
    private fun parsePeriod(context: Context, period: String): String {
        // E.g. "P3M" gives number 3 and unit "M", so the months plural for 3; a null number
        // selects the quantity 0 form.
        val number: Int? = getPeriodNumber(period)
        val resources = context.resources
        return when (getPeriodUnit(period)) {
            WEEK -> resources.getQuantityString(R.plurals.unit_weeks, number ?: 0, number)
            DAY -> resources.getQuantityString(R.plurals.unit_days, number ?: 0, number)
            MONTH -> resources.getQuantityString(R.plurals.unit_months, number ?: 0, number)
            // Years use a plain string, so the number is not used, e.g. for "P1Y".
            YEAR -> resources.getString(R.string.unit_years)
            else -> ""
        }
    }

    /**
     * It checks whether a String formatted like the PER pattern.
     */
    @Suppress("unused")
    private fun isValidPeriod(period: String): Boolean {
        return validatePeriod(period)
    }

    private fun validatePeriod(period: String): Boolean {
        val header = getPeriodHeader(period)
        val number = getPeriodNumber(period)
        val unit = getPeriodUnit(period)
        // All three parts must hold: a "P" header, an integer, and one of the four unit letters.
        if (header != PER) return false
        if (number == null) return false
        if (!containAnyOf(unit, DAY, WEEK, MONTH, YEAR)) return false
        return true
    }

    private fun getPeriodHeader(period: String): String {
        return period.substring(0, 1)
    }

    private fun getPeriodNumber(period: String): Int? {
        // Everything between the first and last character, e.g. "12" from "P12W".
        val numberBoundary = period.substring(1, period.length - 1)
        return numberBoundary.toIntOrNull()
    }

    private fun getPeriodUnit(period: String): String {
        return period.substring(period.length - 1)
    }

    private fun containAnyOf(value: String, vararg any: String): Boolean {
        for (item in any) {
            if (value == item) return true
        }
        return false
    }
}
