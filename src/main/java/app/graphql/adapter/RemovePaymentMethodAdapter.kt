/*
 * Reads and writes the removePaymentMethod field of the response data and delegates the nested
 * object to RemovePaymentMethodItemAdapter. The obj(true) wrapper buffers that object so the inner
 * adapter may rewind it.
 */
package app.graphql.adapter

import app.graphql.RemovePaymentMethod
import app.graphql.RemovePaymentMethodData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object RemovePaymentMethodAdapter : Adapter<RemovePaymentMethodData> {
  val RESPONSE_NAMES = listOf("removePaymentMethod")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemovePaymentMethodData {
    var removePaymentMethod: RemovePaymentMethod? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> removePaymentMethod = RemovePaymentMethodItemAdapter.obj(true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // removePaymentMethod is required: when the response lacks it, the local stays null and the !!
    // throws a NullPointerException.
    return RemovePaymentMethodData(
      removePaymentMethod = removePaymentMethod!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemovePaymentMethodData) {
    writer.name("removePaymentMethod")
    RemovePaymentMethodItemAdapter.obj(true).toJson(writer, customScalarAdapters, value.removePaymentMethod)
  }
}
