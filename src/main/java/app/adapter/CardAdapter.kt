/*
 * Reads a polymorphic object in two passes. First it scans for __typename; then, only when that
 * type name matches Card, it rewinds and lets CardInfoAdapter read the same object into
 * cardDetails. Writing mirrors this: __typename goes first, then the writer is handed to
 * CardInfoAdapter when cardDetails is present.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

internal object CardAdapter : Adapter<CardFragment> {
  @JvmField
  val RESPONSE_NAMES: List<String> = listOf("__typename")

  @Suppress("MemberVisibilityCanBePrivate")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CardFragment {
    var __typename: String? = null

    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters) as String
        else -> break@loop
      }
    }

    // A missing __typename fails here with IllegalStateException, because the type test below
    // depends on it.
    check(__typename != null) {
      "__typename was not found"
    }
    var cardDetails: CardDetails? = null
    if (possibleTypes("Card").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
      // The typename loop has already moved past fields, so the reader goes back to the start of
      // the object for CardInfoAdapter.
      reader.rewind()
      cardDetails = CardInfoAdapter.readCardInfo(reader, customScalarAdapters)
    }
    return CardFragment(
      __typename = __typename,
      cardDetails = cardDetails
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CardFragment,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    val __cardDetails = value.cardDetails
    if (__cardDetails != null) {
      CardInfoAdapter.writeCardInfo(writer, customScalarAdapters, __cardDetails)
    }
  }
}
