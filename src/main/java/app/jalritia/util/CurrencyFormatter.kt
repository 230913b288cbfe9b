/*
 * Formats amounts as Italian-locale currency and removes a zero decimal part from the result.
 */
package app.jalritia.util

import locale.LocaleProvider

import java.text.NumberFormat
import java.util.Locale
import java.util.regex.Pattern

// TODO: localeprovider not utilized
@Suppress("UNUSED_PARAMETER")
class CurrencyFormatter(localeProvider: LocaleProvider) {
    val currencyFormat = NumberFormat.getCurrencyInstance(java.util.Locale.ITALY)

    fun format(value: Double): String = format2(value)

    fun format2(value: Double): String {
        val formmatedString = currencyFormat.format(value)
        // Strips a ",00" or ".00" decimal part
        val p = Pattern.compile("(\\.|,)00(?!\\d)")
        // For "1.000,00 €" this gives "1.000 €"; the grouping ".000" stays because a digit follows
        // its "00".
        val m = p.matcher(formmatedString)
        val replaceAll = m.replaceAll("")
        return replaceAll
    }
}
