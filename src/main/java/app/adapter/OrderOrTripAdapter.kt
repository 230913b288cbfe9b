/*
 * Decodes a value that is either an order or an invoice trip, using __typename to choose which
 * fragment reader fills the result. fromJson reads the type name, then for each matching type
 * rewinds and reads the same object again into order or invoiceTrip. toJson writes __typename and
 * then the fields of whichever part is non-null.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

internal object OrderOrTripAdapter : Adapter<OrderOrTrip> {
  @JvmField
  val RESPONSE_NAMES: List<String> = listOf("__typename")

  @Suppress("MemberVisibilityCanBePrivate")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OrderOrTrip {
    var __typename: String? = null

    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters) as String
        else -> break@loop
      }
    }

    check(__typename != null) {
      "__typename was not found"
    }
    var order: OrderFragment? = null
    // "Order" fills only order and "InvoiceTrip" fills only invoiceTrip; any other type name gives
    // a result that carries just __typename.
    if (possibleTypes("Order").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      order = OrderFragmentAdapter.readFragment(reader, customScalarAdapters)
    }
    var invoiceTrip: TokenStatus? = null
    if (possibleTypes("InvoiceTrip").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
      // Each fragment reader starts from the first field of the object, so a rewind comes before
      // each one.
      reader.rewind()
      invoiceTrip = TokenStatusAdapter.readTokenStatus(reader, customScalarAdapters)
    }
    return OrderOrTrip(
      __typename = __typename,
      order = order,
      invoiceTrip = invoiceTrip
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: OrderOrTrip,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    // Both parts write into the one object being built, so a value with both set would put both
    // field sets side by side.
    val __order = value.order
    if (__order != null) {
      OrderFragmentAdapter.writeFragment(writer, customScalarAdapters, __order)
    }

    val __invoiceTrip = value.invoiceTrip
    if (__invoiceTrip != null) {
      TokenStatusAdapter.writeTokenStatus(writer, customScalarAdapters, __invoiceTrip)
    }
  }
}
