/*
 * Reads and writes the two fields of a DetachPartnerAccountError member inside a JSON object that
 * the caller has already opened and will close, so neither method calls beginObject or endObject.
 * readError collects the fields in any order and then builds the result, and writeError emits the
 * same two names in a fixed order.
 */
package app.graphql.adapter

import app.graphql.OnDetachPartnerAccountError
import app.input.ErrorCode
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads and writes the fields of `... on DetachPartnerAccountError { message errorCode }`.
 */
object ErrorAdapter4 {
    val RESPONSE_NAMES = listOf("message", "errorCode")

    fun readError(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnDetachPartnerAccountError {
        var message: String? = null
        var errorCode: ErrorCode? = null
        loop@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> message = StringAdapter.fromJson(reader, customScalarAdapters)
                // A server value that matches no ErrorCode, such as a code added to the schema
                // later, becomes UNKNOWN__ instead of failing the read.
                1 -> errorCode = reader.nextString()!!.let { rawValue -> ErrorCode.values().find { it.rawValue == rawValue } ?: ErrorCode.UNKNOWN__ }
                else -> break@loop
            }
        }
        return OnDetachPartnerAccountError(message = message!!, errorCode = errorCode!!)
    }

    fun writeError(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnDetachPartnerAccountError) {
        writer.name("message")
        StringAdapter.toJson(writer, customScalarAdapters, value.message)
        writer.name("errorCode")
        writer.value(value.errorCode.rawValue)
    }
}
