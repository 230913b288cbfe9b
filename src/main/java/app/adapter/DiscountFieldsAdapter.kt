/*
 * Maps the four discount fields between JSON and DiscountFields. readFragment stores each
 * recognised name in its own local and builds the result once selectName stops matching.
 * writeFragment writes the same four names in list order. The nested discountAmount goes through
 * DiscountAmountAdapter, and partner goes through the EnumIdAdapter object adapter, wrapped to
 * accept null.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public abstract class DiscountFieldsAdapter: Adapter<Any?> {
  public companion object {
    /**
     * The order of these names fixes the indices that the when in readFragment matches on.
     */
    @JvmField
    public val RESPONSE_NAMES: List<String> =
        listOf("discountAmount","totalAmountDiscounted","code","partner")

    @Suppress("MemberVisibilityCanBePrivate")
    @JvmStatic
    public fun readFragment(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DiscountFields {
      var discountAmount: DiscountAmount? = null

      var totalAmountDiscounted: Double? = null

      var code: String? = null

      var partner: DiscountPartner? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the nested object, which DiscountAmountAdapter needs because it
          // rewinds the reader to read that object a second time.
          0 -> discountAmount = DiscountAmountAdapter.obj(true).fromJson(reader,
              customScalarAdapters) as DiscountAmount
          1 -> totalAmountDiscounted = DoubleAdapter.fromJson(reader, customScalarAdapters) as Double
          // A JSON null here gives a null code rather than an error, unlike the two required
          // fields before it.
          2 -> code = NullableStringAdapter.fromJson(reader, customScalarAdapters) as String?
          3 -> partner = EnumIdAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters) as DiscountPartner?
          else -> break
        }
      }

      // If discountAmount or totalAmountDiscounted never appeared, the !! throws
      // NullPointerException here; code and partner simply stay null.
      return DiscountFields(
        discountAmount = discountAmount!!,
        totalAmountDiscounted = totalAmountDiscounted!!,
        code = code,
        partner = partner
      )
    }

    @Suppress("MemberVisibilityCanBePrivate")
    @JvmStatic
    public fun writeFragment(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DiscountFields,
    ) {
      writer.name("discountAmount")
      DiscountAmountAdapter.obj(true).toJson(writer, customScalarAdapters, value.discountAmount)

      writer.name("totalAmountDiscounted")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.totalAmountDiscounted)

      writer.name("code")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.code)

      writer.name("partner")
      EnumIdAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.partner)
    }
  }
}
