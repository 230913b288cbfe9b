/*
 * Turns a discount-amount object into a DiscountAmount, filling absoluteDiscount or
 * relativeDiscount according to __typename. fromJson first scans for __typename. Then, for each
 * type that matches, it rewinds the reader and hands the whole object to that type's reader.
 * toJson writes __typename and then calls the writer for each sub-object that is non-null.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

internal object DiscountAmountAdapter : Adapter<DiscountAmount> {
  @JvmField
  val RESPONSE_NAMES: List<String> = listOf("__typename")

  @Suppress("MemberVisibilityCanBePrivate")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DiscountAmount {
    var __typename: String? = null

    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters) as String
        else -> break@loop
      }
    }

    // Without __typename neither branch below can be chosen, so a missing one fails here.
    check(__typename != null) {
      "__typename was not found"
    }
    var absoluteDiscount: AbsoluteDiscountAmount? = null
    // The two tests run independently on the same type name. "AbsoluteDiscountAmount" fills only
    // the first, "RelativeDiscountAmount" fills only the second, and any other type name leaves
    // both null.
    if (possibleTypes("AbsoluteDiscountAmount").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      absoluteDiscount = AbsoluteDiscountAmountAdapter.readFragment(reader, customScalarAdapters)
    }
    var relativeDiscount: RelativeDiscountAmount? = null
    if (possibleTypes("RelativeDiscountAmount").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      relativeDiscount = AmountAdapter.readAmount(reader, customScalarAdapters)
    }
    return DiscountAmount(
      __typename = __typename,
      absoluteDiscount = absoluteDiscount,
      relativeDiscount = relativeDiscount
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DiscountAmount,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    // AbsoluteDiscountAmountAdapter.writeFragment writes only its "amount" pair, so that pair sits
    // beside __typename in the one object.
    val __absoluteDiscount = value.absoluteDiscount
    if (__absoluteDiscount != null) {
      AbsoluteDiscountAmountAdapter.writeFragment(writer, customScalarAdapters, __absoluteDiscount)
    }

    val __relativeDiscount = value.relativeDiscount
    if (__relativeDiscount != null) {
      AmountAdapter.writeAmount(writer, customScalarAdapters, __relativeDiscount)
    }
  }
}
