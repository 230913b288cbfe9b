/*
 * Supplies, through a companion object, the read and write routines for an
 * OnWalletDepositOrderError object carrying required "message" and "description" strings. The
 * abstract class adds nothing beyond these companion functions.
 */
package app.graphql.adapter

import app.graphql.OnWalletDepositOrderError
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class MessageDescriptionAdapter : Adapter<OnWalletDepositOrderError> {
  companion object {
    val fieldNames = listOf("message", "description")

    fun readMessageDescription(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters,
    ): OnWalletDepositOrderError {
      var message: String? = null
      var description: String? = null
      while (true) {
        when (reader.selectName(fieldNames)) {
          // StringAdapter is non-nullable, so a JSON null for either field fails inside the
          // adapter rather than reaching the !! below.
          0 -> message = StringAdapter.fromJson(reader, customScalarAdapters)
          
          1 -> description = StringAdapter.fromJson(reader, customScalarAdapters)
          
          else -> break
        }
      }
      return OnWalletDepositOrderError(
        message = message!!,
        description = description!!
      )
    }

    /**
     * Fields are written in fieldNames order without beginObject or endObject, so the caller must
     * already have opened the enclosing object.
     */
    fun writeMessageDescription(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: OnWalletDepositOrderError,
    ) {
      writer.name("message")
      StringAdapter.toJson(writer, customScalarAdapters, value.message)
      writer.name("description")
      StringAdapter.toJson(writer, customScalarAdapters, value.description)
    }
  }
}
