package app.jalritia.util

import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil.PhoneNumberFormat
import logging.AppLog

/**
 * This class is used for processing a raw phone number and returning a formatted String value of the number.
 *
 * @param phoneNumberUtil the library for processing phone numbers.
 */
class PhoneNumberFormatter(
    private val phoneNumberUtil: PhoneNumberUtil,
) {

    /**
     * Formats the given phone number string, in the national format for Norwegian
     * numbers and in the international format otherwise.
     *
     * @param number The number to format.
     *
     * @return A formatted number.
     */
    fun formatPhoneNumber(number: String): String {
        return phoneNumberUtil.let {
            try {
                // A null region means only numbers starting with "+" parse, so one is added when
                // missing. Norwegian numbers use national format and others use international.
                it.parse(if (number.startsWith("+")) number else "+$number", null).let { p ->
                    it.format(p,
                        if ("NO" == it.getRegionCodeForNumber(p)) PhoneNumberFormat.NATIONAL else PhoneNumberFormat.INTERNATIONAL)
                }
            } catch (e: NumberParseException) {
                // If parsing fails, the raw input is returned with a "+" prefix.
                AppLog.error("Could not parse number $number")
                "+$number"
            }
        }
    }
}
