package app.adapter

/**
 * Reads through TripCostDetailsAdapter but writes the rental fields inline, so the names below
 * must match that reader.
 */
internal object TripCostAdapter : D4.a_2<RentalDetails> {
  @JvmField
  val RESPONSE_NAMES: List<String> = listOf("__typename")

  @Suppress("MemberVisibilityCanBePrivate")
  override fun b(reader: H4.d_2, customScalarAdapters: D4.m_2): RentalDetails {
    var __typename: String? = null

    loop@while (true) {
      when (reader.g0(RESPONSE_NAMES)) {
        0 -> __typename = D4.c_2.a.b(reader, customScalarAdapters) as String
        else -> break@loop
      }
    }

    // __typename is not checked before the rental fields are read. A missing one throws a
    // NullPointerException only afterwards.
    reader.h0()
    val rentalFields: RentalFields = TripCostDetailsAdapter.readFragment(reader, customScalarAdapters)
    return RentalDetails(
      __typename = __typename!!,
      rentalFields = rentalFields
    )
  }

  override fun a(
    writer: H4.e_2,
    customScalarAdapters: D4.m_2,
    `value`: RentalDetails,
  ) {
    writer.p0("__typename")
    D4.c_2.a.a(writer, customScalarAdapters, value.__typename)

    // The rental fields are written at the same level as __typename, with no wrapping object.
    val __tripCostDetails = value.rentalFields

    // ## Targeting and writing fragment fields.
    writer.p0("totalCostIncurred")
    D4.c_2.c.a(writer, customScalarAdapters, __tripCostDetails.totalCostIncurred)
    writer.p0("duration")
    D4.c_2.b.a(writer, customScalarAdapters, __tripCostDetails.duration)
    writer.p0("tripAdditionalMinutesPeriodCount")
    D4.c_2.b.a(writer, customScalarAdapters, __tripCostDetails.tripAdditionalMinutesPeriodCount)
    writer.p0("tripAdditionalMinutesSettings")
    D4.c_2.b(AdditionalMinutesSettingsAdapter, false).a(writer, customScalarAdapters, __tripCostDetails.tripAdditionalMinutesSettings)
  }
}
