/*
 * Reads and writes ErrorModel, an error code plus a message, with both fields required. The code
 * arrives as a raw string and is matched against ErrorCode2 by rawValue; the message goes through
 * StringAdapter. Both routines sit in the companion.
 */
package app.graphql.adapter

import app.graphql.ErrorModel
import app.input.ErrorCode2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Adapter for serializing objects of type [ErrorModel].
 */
internal abstract class ErrorAdapter2 : Adapter<ErrorModel> {
  /**
   * Because the read and write code lives in the companion rather than in the abstract class,
   * callers invoke ErrorAdapter2.fromJson and ErrorAdapter2.toJson directly.
   */
  companion object {
    val FIELD_NAMES = listOf(
       "errorCode",
       "message"
    )

    fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ErrorModel {
      var errorCode: ErrorCode2? = null
      var message: String? = null

      while(true) {
        // Fields may arrive in either order; each match fills its variable, and the loop ends once
        // selectName finds no further listed name.
        val __index = reader.selectName(FIELD_NAMES)

        when (__index) {
          // Unrecognised raw values map to UNKNOWN__
          0 -> errorCode = reader.nextString()!!.let { rawValue -> ErrorCode2.values().find { it.rawValue == rawValue } ?: ErrorCode2.UNKNOWN__ }
          1 -> message = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If either key was absent, its !! throws NullPointerException, so a response lacking
      // "message" fails here instead of producing a partial ErrorModel.
      return ErrorModel(
        errorCode = errorCode!!,
        message = message!!
      )
    }

    fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ErrorModel) {
      writer.name("errorCode")
      // The enum is written by its rawValue. A code read as UNKNOWN__ writes UNKNOWN__'s own
      // rawValue, because the unmatched string was never kept.
      writer.value(value.errorCode.rawValue)
      writer.name("message")
      StringAdapter.toJson(writer, customScalarAdapters, value.message)
    }
  }
}
