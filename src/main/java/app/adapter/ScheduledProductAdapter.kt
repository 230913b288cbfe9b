package app.adapter

import java.time.Instant
import java.time.OffsetDateTime
import java.util.Date

public abstract class ScheduledProductAdapter: D4.a_2<Any?> {
  public companion object {
    @JvmField
    public val RESPONSE_NAMES: List<String> =
        listOf("product","scheduledAt")

    @Suppress("MemberVisibilityCanBePrivate")
    @JvmStatic
    public fun readFragment(reader: H4.d_2, customScalarAdapters: D4.m_2): ProductRenewalScheduled {
      var product: ProductIdPrice? = null

      var scheduledAt: Date? = null

      while (true) {
        when (reader.g0(RESPONSE_NAMES)) {
          0 -> product = D4.c_2.b(ItemPriceAdapter, false).b(reader,
              customScalarAdapters) as ProductIdPrice
          1 -> {
            // A null value throws here.
            val __rawValue = reader.nextString()!!
            // The text must include an offset. An input of 10:00+02:00 becomes 08:00 UTC, and
            // anything finer than a millisecond is dropped.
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
      writer: H4.e_2,
      customScalarAdapters: D4.m_2,
      `value`: ProductRenewalScheduled,
    ) {
      writer.p0("product")
      D4.c_2.b(ItemPriceAdapter, false).a(writer, customScalarAdapters, value.product)

      writer.p0("scheduledAt")
      // Instant.toString writes UTC with a Z suffix, so the original offset is lost. The
      // 10:00+02:00 input comes back as 08:00Z.
      writer.w(Instant.ofEpochMilli(value.scheduledAt.time).toString())
    }
  }
}
