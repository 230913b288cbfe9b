/*
 * Maps an object with a product and a scheduledAt timestamp to ProductRenewalScheduled; both
 * fields are required. The ItemPriceAdapter object adapter handles the product. The timestamp is
 * kept as a java.util.Date, parsed from an ISO-8601 string with an offset and written back as a
 * UTC instant string.
 */
package app.adapter

import java.time.Instant
import java.time.OffsetDateTime
import java.util.Date
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

public abstract class ScheduledProductAdapter: Adapter<Any?> {
  public companion object {
    @JvmField
    public val RESPONSE_NAMES: List<String> =
        listOf("product","scheduledAt")

    @Suppress("MemberVisibilityCanBePrivate")
    @JvmStatic
    public fun readFragment(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductRenewalScheduled {
      var product: ProductIdPrice? = null

      var scheduledAt: Date? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> product = ItemPriceAdapter.obj(false).fromJson(reader,
              customScalarAdapters) as ProductIdPrice
          1 -> {
            // The string needs an explicit offset, or OffsetDateTime.parse throws
            // DateTimeParseException. The offset is folded into epoch milliseconds, so 10:00 at
            // +02:00 is stored as 08:00 UTC, and digits beyond milliseconds are dropped.
            val __rawValue = reader.nextString()!!
            scheduledAt = Date(OffsetDateTime.parse(__rawValue).toInstant().toEpochMilli())
          }
          else -> break
        }
      }

      return ProductRenewalScheduled(
        product = product!!,
        scheduledAt = scheduledAt!!
      )
    }

    @Suppress("MemberVisibilityCanBePrivate")
    @JvmStatic
    public fun writeFragment(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductRenewalScheduled,
    ) {
      writer.name("product")
      ItemPriceAdapter.obj(false).toJson(writer, customScalarAdapters, value.product)

      writer.name("scheduledAt")
      // Instant.toString gives UTC with a trailing Z, which OffsetDateTime.parse accepts, so a
      // written value reads back as the same Date.
      writer.value(Instant.ofEpochMilli(value.scheduledAt.time).toString())
    }
  }
}
