/*
 * Reads and writes an AttachPartnerAccountError object made of a message and an errorCode; the
 * code goes over the wire as the enum's raw string. CardAttachResultAdapter calls these companion
 * functions, after rewinding, to decode and encode its AttachPartnerAccountError branch.
 */
package app.graphql.adapter

import app.graphql.AttachPartnerAccountError
import app.input.PaymentErrorCode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

interface PaymentErrorCodeAdapter : Adapter<AttachPartnerAccountError> {
    companion object {
        val RESPONSE_NAMES = listOf("message", "errorCode")

        internal fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AttachPartnerAccountError {
            var message: String? = null
            var errorCode: PaymentErrorCode? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> message = StringAdapter.fromJson(
                        reader, customScalarAdapters)
                    1 -> {
                        // errorCode is matched against each constant's raw string. A string that
                        // matches no constant becomes PaymentErrorCode.UNKNOWN__ instead of
                        // failing the read.
                        val rawValue = reader.nextString()!!
                        errorCode = PaymentErrorCode.values().find { it.rawValue == rawValue } ?: PaymentErrorCode.UNKNOWN__
                    }
                    else -> break
                }
            }

            // Both fields are required: if either is missing from the object, its !! throws a
            // NullPointerException.
            return AttachPartnerAccountError(
                    message = message!!,
                    errorCode = errorCode!!
            )
        }

        internal fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
        AttachPartnerAccountError) {
            writer.name("message")
            StringAdapter.toJson(writer, customScalarAdapters, value.message)

            writer.name("errorCode")
            writer.value(value.errorCode.rawValue)
        }
    }
}
