package app.graphql.adapter

import app.api.Adapters
import app.api.CustomScalarAdapters
import app.api.ResponseAdapter
import app.api.json.JsonReader
import app.api.json.JsonWriter
import app.graphql.PersonalSummary2
import app.graphql.PersonalSummaryData

object PersonalSummaryAdapter : ResponseAdapter<PersonalSummaryData> {
  private val KEYS = listOf("personalSummary")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PersonalSummaryData {
    var personalSummary: PersonalSummary2? = null

    while (true) {
      when (reader.selectName(KEYS)) {
        // personalSummary is optional: null or a missing key yields null. Otherwise
        // TripStatsAdapter parses the nested object.
        0 -> personalSummary = Adapters.obj(TripStatsAdapter, false).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return PersonalSummaryData(
      personalSummary = personalSummary
    )
  }

  @Suppress("UNCHECKED_CAST")
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PersonalSummaryData) {
    writer.name("personalSummary")
    // This is the same adapter chain as in fromJson, so writing and reading stay symmetric.
    Adapters.obj(TripStatsAdapter, false).nullable().toJson(writer, customScalarAdapters, value.personalSummary)
  }
}
