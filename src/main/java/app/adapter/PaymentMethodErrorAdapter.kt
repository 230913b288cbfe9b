/*
 * Maps the payment-method error object between JSON and OnTripPaymentMethodError via companion
 * functions. fromJson matches fields by name, turning the code string into a PaymentErrorCode and
 * taking expiredAt and last4 as optional strings. toJson writes all three back in a fixed order.
 */
package app.adapter

import app.input.PaymentErrorCode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class PaymentMethodErrorAdapter : Adapter<OnTripPaymentMethodError> {

    companion object {
        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnTripPaymentMethodError {
            var paymentErrorCode: PaymentErrorCode? = null
            var expiredAt: String? = null
            var last4: String? = null
            while (true) {
                // Branch numbers are positions in RESPONSE_NAMES, and any other index ends the
                // loop.
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> {
                        // The code has to be a non-null string, or the !! throws.
                        val rawValue = reader.nextString()!!
                        // Unrecognised raw values map to UNKNOWN__
                        paymentErrorCode = PaymentErrorCode.values().firstOrNull { it.rawValue == rawValue }
                            ?: PaymentErrorCode.UNKNOWN__
                    }
                    1 -> expiredAt = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> last4 = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // Only paymentErrorCode is required. expiredAt and last4 stay null when absent and are
            // passed positionally after the named code argument.
            return OnTripPaymentMethodError(
                paymentErrorCode = paymentErrorCode!!,
                expiredAt,
                last4
            )
        }
        val RESPONSE_NAMES = listOf(
            "paymentErrorCode",
            "expiredAt",
            "last4"
        )

        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnTripPaymentMethodError) {
            writer.name("paymentErrorCode")
            // An UNKNOWN__ code is written as that constant's rawValue, because the original
            // string is not kept.
            writer.value(value.paymentErrorCode.rawValue)
            writer.name("expiredAt")
            // Both optional fields are always named in the output, even when their values are
            // null.
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.expiredAt)
            writer.name("last4")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.last4)
        }
    }
}
