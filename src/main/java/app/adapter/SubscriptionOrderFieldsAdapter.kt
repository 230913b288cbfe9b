/*
 * Converts subscriptionOrderFields between JSON and SubscriptionOrderFields using two read passes
 * over the same open object. The first pass collects __typename, id, discount, amount and
 * availablePaymentMethods. After rewind, PaymentFieldsAdapter scans the object again for
 * orderLines. toJson writes everything in one pass and places the order lines right after id.
 */
package app.adapter

import app.input.Sponsor
import app.input.adapter.SponsorAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes the subscriptionOrderFields fragment in the order object the caller has opened;
 * orderLinesFields is read again from the object's start.
 */
object SubscriptionOrderFieldsAdapter : Adapter<SubscriptionOrderFields> {
  /**
   * orderLines is not in this list, so the first pass skips it and the second pass reads it.
   */
  val RESPONSE_NAMES: List<String> = listOf("__typename", "id", "discount", "amount", "availablePaymentMethods")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscriptionOrderFields {
    var __typename: String? = null
    var id: String? = null
    var discount: DiscountWrapper? = null
    var amount: Double? = null
    var paymentMethods: List<Sponsor>? = null
    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> discount = DiscountWrapperAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        3 -> amount = DoubleAdapter.nullable().fromJson(reader, customScalarAdapters)
        // Reads a nullable array through SponsorAdapter; the list may be null, but its element
        // type is non-null.
        4 -> paymentMethods = SponsorAdapter.list().nullable().fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // Returns the reader to the object's start; without it the orderLines scan would see no names
    // and its !! would throw.
    reader.rewind()
    val orderLines = PaymentFieldsAdapter.readFragment(reader, customScalarAdapters)
    // __typename and id are required, and the !! throws NullPointerException if either never
    // appeared.
    return SubscriptionOrderFields(__typename!!, id!!, orderLines, discount, amount, paymentMethods)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SubscriptionOrderFields) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.orderId)
    PaymentFieldsAdapter.writeFragment(writer, customScalarAdapters, value.orderLines)
    writer.name("discount")
    DiscountWrapperAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.discount)
    writer.name("amount")
    DoubleAdapter.nullable().toJson(writer, customScalarAdapters, value.amount)
    writer.name("availablePaymentMethods")
    SponsorAdapter.list().nullable().toJson(writer, customScalarAdapters, value.paymentMethods)
  }
}
