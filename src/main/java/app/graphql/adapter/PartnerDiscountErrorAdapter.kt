/*
 * Converts the two fields of a PartnerDiscountError union member, message and errorCode, inside an
 * object the caller has already opened. fromJson collects them in any order until selectName stops
 * matching, and toJson writes them back with errorCode as its raw string.
 */
package app.graphql.adapter

import app.graphql.PartnerDiscountError
import app.input.ErrorCode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * `... on PartnerDiscountError { message errorCode }`, read in the union object the caller has opened.
 */
object PartnerDiscountErrorAdapter : Adapter<PartnerDiscountError> {
  val RESPONSE_NAMES: List<String> = listOf("message", "errorCode")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PartnerDiscountError {
    var message: String? = null
    var errorCode: ErrorCode? = null
    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> message = StringAdapter.fromJson(reader, customScalarAdapters)
        // An unrecognised code, for instance one added to the schema later, becomes UNKNOWN__. A
        // null code fails inside StringAdapter, which reads a non-null string.
        1 -> errorCode = StringAdapter.fromJson(reader, customScalarAdapters).let { raw ->
          ErrorCode.values().find { it.rawValue == raw } ?: ErrorCode.UNKNOWN__
        }
        else -> break@loop
      }
    }
    return PartnerDiscountError(message!!, errorCode!!)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PartnerDiscountError) {
    writer.name("message")
    StringAdapter.toJson(writer, customScalarAdapters, value.message)
    writer.name("errorCode")
    writer.value(value.errorCode.rawValue)
  }
}
