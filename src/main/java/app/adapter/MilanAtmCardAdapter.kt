/*
 * Decodes an object that may be a MilanATMCard. The loop reads __typename, and only when it
 * matches MilanATMCard is the reader rewound so PartnerDataAdapter can read the same object into
 * partnerData. On write, __typename is emitted and the partner fields follow in the same object
 * when partnerData is present.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

internal object MilanAtmCardAdapter : Adapter<MilanAtmCard> {
  @JvmField
  val RESPONSE_NAMES: List<String> = listOf("__typename")

  @Suppress("MemberVisibilityCanBePrivate")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MilanAtmCard {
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
    // Stays null for any other type name, and toJson then writes only __typename.
    var partnerData: PartnerData? = null
    if (possibleTypes("MilanATMCard").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
      // Needed because the loop above has already read past fields that PartnerDataAdapter expects
      // to see from the start.
      reader.rewind()
      partnerData = PartnerDataAdapter.readFragment(reader, customScalarAdapters)
    }
    return MilanAtmCard(
      __typename = __typename,
      partnerData = partnerData
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: MilanAtmCard,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    val __partnerData = value.partnerData
    if (__partnerData != null) {
      PartnerDataAdapter.writeFragment(writer, customScalarAdapters, __partnerData)
    }
  }
}
