package app.adapter

import app.input.PartnerId

/**
 * All four fields are required. If any one never appears, building PartnerData throws a
 * NullPointerException.
 */
public abstract class PartnerDataAdapter: D4.a_2<Any?> {
  public companion object {
    @JvmField
    public val RESPONSE_NAMES: List<String> =
        listOf("partnerId","identificationNumber","serialNumber","isValid")

    @Suppress("MemberVisibilityCanBePrivate")
    @JvmStatic
    public fun readFragment(reader: H4.d_2, customScalarAdapters: D4.m_2): PartnerData {
      var partnerId: PartnerId? = null

      var identificationNumber: Int? = null

      var serialNumber: String? = null

      var isValid: Boolean? = null

      while (true) {
        when (reader.g0(RESPONSE_NAMES)) {
          0 -> {
            // A null value throws here, before the final !! checks.
            val __rawValue = reader.nextString()!!
            // A raw value that matches no PartnerId becomes UNKNOWN__ instead of failing. Writing
            // it back then emits UNKNOWN__'s rawValue, not the received string.
            partnerId = PartnerId.values().firstOrNull { it.rawValue == __rawValue }
             ?: PartnerId.UNKNOWN__
          }
          1 -> identificationNumber = D4.c_2.b.b(reader, customScalarAdapters) as Int
          2 -> serialNumber = D4.c_2.a.b(reader, customScalarAdapters) as String
          3 -> isValid = D4.c_2.f.b(reader, customScalarAdapters) as Boolean
          else -> break
        }
      }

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
      writer: H4.e_2,
      customScalarAdapters: D4.m_2,
      `value`: PartnerData,
    ) {
      writer.p0("partnerId")
      // Writes the raw string, the inverse of the lookup in readFragment.
      writer.w(value.partnerId.rawValue)

      writer.p0("identificationNumber")
      D4.c_2.b.a(writer, customScalarAdapters, value.identificationNumber)

      writer.p0("serialNumber")
      D4.c_2.a.a(writer, customScalarAdapters, value.serialNumber)

      writer.p0("isValid")
      D4.c_2.f.a(writer, customScalarAdapters, value.isValid)
    }
  }
}
