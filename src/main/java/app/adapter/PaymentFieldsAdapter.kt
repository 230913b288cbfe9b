/*
 * Reads and writes the orderLines list inside an order object the caller has opened, for fragment
 * readers such as PaymentDataAdapter and SubscriptionOrderFieldsAdapter. readFragment scans names
 * until the object runs out and requires orderLines. writeFragment emits just the name and the
 * array, leaving the braces to the caller. Each list entry goes through OrderLineAdapter, wrapped
 * so that the array may hold nulls.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes the orderLinesFields fragment at the level of its order.
 */
object PaymentFieldsAdapter {
  val RESPONSE_NAMES: List<String> = listOf("orderLines")

  fun readFragment(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaymentFields {
    var orderLines: List<OrderLine?>? = null
    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // list() reads the JSON array, nullable() lets individual entries be null, and obj(false)
        // opens each entry object without buffering it.
        0 -> orderLines = OrderLineAdapter.obj(false).nullable().list().fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // orderLines must be present: an empty array gives an empty list, but a missing key makes !!
    // throw.
    return PaymentFields(orderLines!!)
  }

  fun writeFragment(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaymentFields) {
    writer.name("orderLines")
    OrderLineAdapter.obj(false).nullable().list().toJson(writer, customScalarAdapters, value.items)
  }

  object OrderLineAdapter : Adapter<OrderLine> {
    val RESPONSE_NAMES: List<String> = listOf("totalAmount", "title", "type", "discount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OrderLine {
      var totalAmount: Double? = null
      var title: String? = null
      var type: String? = null
      var discount: DiscountWrapper? = null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> totalAmount = DoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> type = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // discount is wrapped in obj(true), so Apollo buffers that nested object before
          // DiscountWrapperAdapter reads it.
          3 -> discount = DiscountWrapperAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // totalAmount and title are required, while type and discount stay null when absent.
      return OrderLine(totalAmount!!, title!!, type, discount)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OrderLine) {
      writer.name("totalAmount")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.totalAmount)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("type")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("discount")
      DiscountWrapperAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.discount)
    }
  }
}
