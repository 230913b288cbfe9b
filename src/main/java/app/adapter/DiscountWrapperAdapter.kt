/*
 * Converts DiscountWrapper by reading __typename, then reading the same object again for the
 * discountFields fragment.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads __typename, then rewinds for the discountFields fragment; use it with obj(true).
 */
object DiscountWrapperAdapter : Adapter<DiscountWrapper> {
  val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DiscountWrapper {
    var __typename: String? = null
    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // Returns to the object's start so that DiscountFieldsAdapter reads every key, including ones
    // the first pass went past.
    reader.rewind()
    val discountFields = DiscountFieldsAdapter.readFragment(reader, customScalarAdapters)
    // A missing __typename throws only here, after the fragment has been read.
    return DiscountWrapper(__typename!!, discountFields)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DiscountWrapper) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // The fragment writes its keys into the same object, after __typename.
    DiscountFieldsAdapter.writeFragment(writer, customScalarAdapters, value.discountFields)
  }
}
