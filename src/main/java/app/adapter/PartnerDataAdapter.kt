/*
 * Converts partner id, identification number, serial number and validity flag between JSON and
 * PartnerData. readFragment collects each recognised field into a nullable local and requires all
 * four before it builds the result. writeFragment writes them back in the same order. The partner
 * id travels as the enum's raw string, and strings that match no entry become UNKNOWN__ instead of
 * failing.
 */
package app.adapter

import app.input.PartnerId2 as PartnerId
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public abstract class PartnerDataAdapter: Adapter<Any?> {
  public companion object {
    @JvmField
    public val RESPONSE_NAMES: List<String> =
        listOf("partnerId","identificationNumber","serialNumber","isValid")

    @Suppress("MemberVisibilityCanBePrivate")
    @JvmStatic
    public fun readFragment(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PartnerData {
      var partnerId: PartnerId? = null

      var identificationNumber: Int? = null

      var serialNumber: String? = null

      var isValid: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> {
            // A string that matches no entry's rawValue falls through firstOrNull to UNKNOWN__.
            // nextString must return a non-null value here, or the !! throws.
            val __rawValue = reader.nextString()!!
            partnerId = PartnerId.values().firstOrNull { it.rawValue == __rawValue }
             ?: PartnerId.UNKNOWN__
          }
          1 -> identificationNumber = IntAdapter.fromJson(reader, customScalarAdapters) as Int
          2 -> serialNumber = StringAdapter.fromJson(reader, customScalarAdapters) as String
          3 -> isValid = BooleanAdapter.fromJson(reader, customScalarAdapters) as Boolean
          else -> break
        }
      }

      // Every field is required: any field that never appeared makes its !! throw
      // NullPointerException.
      return PartnerData(
        partnerId = partnerId!!,
        identificationNumber = identificationNumber!!,
        serialNumber = serialNumber!!,
        isValid = isValid!!
      )
    }

    @Suppress("MemberVisibilityCanBePrivate")
    @JvmStatic
    public fun writeFragment(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PartnerData,
    ) {
      writer.name("partnerId")
      // Written from rawValue so that readFragment's rawValue lookup can find the entry again.
      writer.value(value.partnerId.rawValue)

      writer.name("identificationNumber")
      IntAdapter.toJson(writer, customScalarAdapters, value.identificationNumber)

      writer.name("serialNumber")
      StringAdapter.toJson(writer, customScalarAdapters, value.serialNumber)

      writer.name("isValid")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isValid)
    }
  }
}
