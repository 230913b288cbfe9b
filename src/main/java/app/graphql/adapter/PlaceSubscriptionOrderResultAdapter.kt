/*
 * Reads a placeSubscriptionOrder result whose concrete GraphQL type is known only from __typename.
 * fromJson first scans for __typename. Then, for each branch whose type condition matches, it
 * rewinds the reader to the object's start and reads that branch's fields: the Order fields
 * through TypenameFragmentReaderAdapter, and the error fields inline. Rewinding needs a buffered
 * reader, hence obj(true) at the call site, and toJson writes __typename followed by whichever
 * branch values are present.
 */
package app.graphql.adapter

import app.graphql.OnOrderSubscriptionFields
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes
import graphql.ItemPricingAdapter
import graphql.SubscriptionOrderError
import types.OrderErrorCode

/**
 * Reads `placeSubscriptionOrder { __typename ... on Order {...} ... on SubscriptionOrderError
 * { message errorCode } }`; use it with obj(true).
 */
object PlaceSubscriptionOrderResultAdapter : Adapter<ItemPricingAdapter> {
  val RESPONSE_NAMES: List<String> = listOf("__typename")
  val ERROR_NAMES: List<String> = listOf("message", "errorCode")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ItemPricingAdapter {
    var __typename: String? = null
    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // Without __typename no branch can be chosen, so reading stops with an IllegalStateException.
    check(__typename != null) { "__typename was not found" }
    val context = customScalarAdapters.adapterContext
    var order: OnOrderSubscriptionFields? = null
    // evaluate tests whether __typename is one of the listed types. For __typename "Order", only
    // order is filled and error stays null.
    if (possibleTypes("Order").evaluate(context.variables(), __typename, context, null)) {
      reader.rewind()
      order = TypenameFragmentReaderAdapter.fromJson(reader, customScalarAdapters)
    }
    var error: SubscriptionOrderError? = null
    if (possibleTypes("SubscriptionOrderError").evaluate(context.variables(), __typename, context, null)) {
      reader.rewind()
      var message: String? = null
      var errorCode: OrderErrorCode? = null
      loop@while (true) {
        when (reader.selectName(ERROR_NAMES)) {
          0 -> message = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> errorCode = OrderErrorCode.safeValueOf(StringAdapter.fromJson(reader, customScalarAdapters))
          else -> break@loop
        }
      }
      // When this branch matches, both message and errorCode must have been present, or the
      // matching !! throws.
      error = SubscriptionOrderError(message!!, errorCode!!)
    }
    return ItemPricingAdapter(__typename, order, error)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ItemPricingAdapter) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    // The order branch writes its field names flat into this same object, with no nested object,
    // matching how fromJson read them.
    value.order?.let { TypenameFragmentReaderAdapter.toJson(writer, customScalarAdapters, it) }
    value.error?.let {
      writer.name("message")
      StringAdapter.toJson(writer, customScalarAdapters, it.message)
      writer.name("errorCode")
      writer.value(it.errorCode.rawValue)
    }
  }
}
