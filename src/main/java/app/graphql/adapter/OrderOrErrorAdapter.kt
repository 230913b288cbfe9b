/*
 * Reads the result of applying a partner discount, which is an Order or a PartnerDiscountError
 * told apart by __typename. fromJson reads __typename first. For each candidate type that the
 * typename satisfies, it rewinds and lets that type's adapter read the whole object; an unmatched
 * side stays null. toJson writes __typename and then whichever of the two values is present.
 */
package app.graphql.adapter

import app.graphql.ApplyPartnerDiscount
import app.graphql.Order
import app.graphql.PartnerDiscountError
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object OrderOrErrorAdapter : Adapter<ApplyPartnerDiscount> {
  private val KEYS = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ApplyPartnerDiscount {
    var order: Order? = null
    var partnerDiscountError: PartnerDiscountError? = null
    var typename: String? = null

    while (true) {
      when (reader.selectName(KEYS)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Without a __typename no branch can be chosen, so its absence throws IllegalStateException
    // with this message.
    val typenameAttribute = checkNotNull(typename) { "__typename was not found" }
    // This is true when the typename belongs to Order's possible types. With "__typename":
    // "PartnerDiscountError" it is false, so order stays null and the next check fills
    // partnerDiscountError.
    if (possibleTypes("Order").evaluate(customScalarAdapters.adapterContext.variables(), typenameAttribute, customScalarAdapters.adapterContext, null)) {
      reader.rewind() // read the object again from its start

      order = OrderAdapter.fromJson(reader, customScalarAdapters)
    }

    // The two checks are independent rather than else-if. If neither matches, both fields come
    // back null and only the typename is set.
    if (possibleTypes("PartnerDiscountError").evaluate(customScalarAdapters.adapterContext.variables(), typenameAttribute, customScalarAdapters.adapterContext, null)) {
      reader.rewind() // read the object again from its start

      partnerDiscountError = PartnerDiscountErrorAdapter.fromJson(reader, customScalarAdapters)
    }

    return ApplyPartnerDiscount(
      order = order,
      partnerDiscountError = partnerDiscountError,
      typename = typenameAttribute
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ApplyPartnerDiscount) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    value.order?. let{ order -> OrderAdapter.toJson(writer, customScalarAdapters, order) }
    value.partnerDiscountError?. let{ partnerDiscountError -> PartnerDiscountErrorAdapter.toJson(writer, customScalarAdapters, partnerDiscountError) }
  }
}
