/*
 * Converts ValidateValueCodeData, whose one field "validateValueCode" is nullable, to and from
 * JSON. The nested object goes through TypenameWrapperAdapter wrapped by obj(true) and nullable().
 * The buffering from obj(true) is what lets that adapter rewind after reading "__typename".
 */
package app.graphql.adapter

import app.graphql.ValidateValueCode
import app.graphql.ValidateValueCodeData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Adapter for serializing objects of type [ValidateValueCodeData].
 */
internal object ValidateValueCodeAdapter : Adapter<ValidateValueCodeData> {
  val RESPONSE_NAMES = listOf(
     "validateValueCode"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ValidateValueCodeData {
    var validateValueCode: ValidateValueCode? = null

    while(true) {
      val __index = reader.selectName(RESPONSE_NAMES)

      when (__index) {
        // obj(true) buffers the object for TypenameWrapperAdapter's rewind. nullable() turns a
        // JSON null into a null validateValueCode.
        0 -> validateValueCode = TypenameWrapperAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // An absent key leaves validateValueCode null; no !! forces it.
    return ValidateValueCodeData(
      validateValueCode = validateValueCode
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ValidateValueCodeData) {
    writer.name("validateValueCode")
    // The same buffered, nullable wrapper is used for writing, so a null value is written as JSON
    // null.
    TypenameWrapperAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.validateValueCode)
  }
}
