/*
 * Reads and writes the errorCode and message of an OnPhoneVerificationError. It is not an Adapter
 * and opens no object itself, so the caller must already have the reader or writer positioned
 * inside the object.
 */
package app.graphql.adapter

import app.graphql.OnPhoneVerificationError
import app.input.ErrorCode2
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ErrorAdapter3 {
    val RESPONSE_NAMES = listOf("errorCode", "message")

    fun readError(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnPhoneVerificationError {
        var errorCode: ErrorCode2? = null
        var message: String? = null
        loop@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // An errorCode string that matches no ErrorCode2 rawValue becomes UNKNOWN__ rather
                // than failing, while a JSON null makes the !! throw.
                0 -> errorCode = reader.nextString()!!.let{ rawValue -> ErrorCode2.values().find { it.rawValue == rawValue } ?: ErrorCode2.UNKNOWN__ }
                1 -> message = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Both fields are required; whichever one is missing throws at its !!.
        return OnPhoneVerificationError(
                errorCode = errorCode!!,
                message = message!!
        )
    }

    fun writeError(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnPhoneVerificationError) {
        writer.name("errorCode")
        // Writes the enum's rawValue as a plain string, mirroring the rawValue lookup in
        // readError.
        value.errorCode.let { writer.value(it.rawValue) }
        writer.name("message")
        StringAdapter.toJson(writer, customScalarAdapters, value.message)
    }
}
