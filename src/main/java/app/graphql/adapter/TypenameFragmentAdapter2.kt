/*
 * Builds a PayoffUnpaidOrder from an object's __typename and the order info fields read by
 * OrderInfoFieldsAdapter. The object is scanned once for __typename, rewound, and then read in
 * full by the fragment adapter. toJson writes __typename and then lets OrderInfoFieldsAdapter add
 * its fields to the same object.
 */
package app.graphql.adapter

import app.adapter.OrderInfoFieldsAdapter
import app.graphql.PayoffUnpaidOrder
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenameFragmentAdapter2 : Adapter<PayoffUnpaidOrder> {
  private val KEYS = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PayoffUnpaidOrder {
    var typename: String? = null

    while (true) {
      when (reader.selectName(KEYS)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // The fragment reads the same object again from its start
    reader.rewind()
    // orderInfoFields is evaluated first, so a missing __typename throws at typename!! only after
    // the fragment has been read.
    return PayoffUnpaidOrder(
      orderInfoFields = OrderInfoFieldsAdapter.fromJson(reader, customScalarAdapters),
      __typename = typename!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PayoffUnpaidOrder) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    OrderInfoFieldsAdapter.toJson(writer, customScalarAdapters, value.orderInfoFields)
  }
}
