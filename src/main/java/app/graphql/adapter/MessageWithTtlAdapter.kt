/*
 * Reads and writes MessageWithTtl, a required string "message" and a required integer "ttl". Both
 * go through the library's StringAdapter and IntAdapter.
 */
package app.graphql.adapter

import app.graphql.MessageWithTtl
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * The abstract class adds nothing; all work is in the companion, called as
 * MessageWithTtlAdapter.fromJson and MessageWithTtlAdapter.toJson.
 */
abstract class MessageWithTtlAdapter : Adapter<MessageWithTtl> {
  /**
   * Adapter for serializing objects of type [MessageWithTtl].
   */
  companion object {
    val FIELD_NAMES = listOf(
       "message",
       "ttl"
    )

    fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MessageWithTtl {
      var message: String? = null
      var ttl: Int? = null

      while(true) {
        // Keys may come in any order. Index 0 is "message", 1 is "ttl", and anything else ends the
        // object.
        val __index = reader.selectName(FIELD_NAMES)

        when (__index) {
          0 -> message = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> ttl = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both values are required: a missing "message" or "ttl" makes the !! throw
      // NullPointerException. A JSON null for either fails earlier, inside the non-null
      // StringAdapter or IntAdapter.
      return MessageWithTtl(
        message = message!!,
        ttl = ttl!!
      )
    }

    fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MessageWithTtl) {
      writer.name("message")
      StringAdapter.toJson(writer, customScalarAdapters, value.message)
      writer.name("ttl")
      // Fields are written in FIELD_NAMES order, message then ttl.
      IntAdapter.toJson(writer, customScalarAdapters, value.ttl)
    }
  }
}
