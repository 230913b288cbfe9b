/*
 * Reads a subscription object as its __typename plus fields decoded by ProductInfoAdapter, with no
 * type test. After the scan for __typename, the reader is always rewound and the whole object is
 * read again. toJson mirrors this, writing __typename and then ProductInfoAdapter's fields.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter


object SubscriptionAdapter : Adapter<Subscription2> {
  val RESPONSE_NAMES: List<String> = listOf(
    "__typename"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Subscription2 {
    var _typename: String? = null
    loop@ while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // The rewind returns to the object's start, because the scan above has already passed its
    // fields.
    reader.rewind()
    val subscriptionFields = ProductInfoAdapter.fromJson(reader, customScalarAdapters)
    // A missing __typename throws NullPointerException here, after ProductInfoAdapter has already
    // run.
    return Subscription2(
      typename = _typename!!,
      subscriptionFields = subscriptionFields
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Subscription2
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    ProductInfoAdapter.toJson(writer, customScalarAdapters, value.subscriptionFields)
  }
}
