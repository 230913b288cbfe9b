package app.graphql.adapter

import app.api.Adapters
import app.api.CustomScalarAdapters
import app.api.ResponseAdapter
import app.api.json.JsonReader
import app.api.json.JsonWriter
import app.adapter.OrderInfoFieldsAdapter
import app.graphql.PayoffUnpaidOrder

/**
 * PayoffUnpaidOrder pairs __typename with the fields OrderInfoFieldsAdapter reads from the same
 * JSON object.
 */
object TypenameFragmentAdapter2 : ResponseAdapter<PayoffUnpaidOrder> {
  private val KEYS = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PayoffUnpaidOrder {
    var typename: String? = null

    while (true) {
      when (reader.selectName(KEYS)) {
        0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // The fragment reads the same object again from its start
    reader.rewind()
    // orderInfoFields is evaluated first, so typename!! throws only after the fragment has read.
    return PayoffUnpaidOrder(
      orderInfoFields = OrderInfoFieldsAdapter.read(reader, customScalarAdapters),
      typename = typename!!
    )
  }

  /**
   * The fragment's fields follow __typename in the same object, not in a nested one.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PayoffUnpaidOrder) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    OrderInfoFieldsAdapter.write(writer, customScalarAdapters, value.orderInfoFields)
  }
}
