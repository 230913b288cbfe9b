/*
 * Wraps the optional "personalSummary" object and hands its contents to TripStatsAdapter in both
 * directions. obj(false) supplies the object's braces without buffering, and nullable() lets a
 * JSON null pass through as a null PersonalSummary.
 */
package app.graphql.adapter

import app.graphql.PersonalSummary
import app.graphql.PersonalSummaryData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object PersonalSummaryAdapter : Adapter<PersonalSummaryData> {
  private val KEYS = listOf("personalSummary")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PersonalSummaryData {
    var personalSummary: PersonalSummary? = null

    while (true) {
      when (reader.selectName(KEYS)) {
        0 -> personalSummary = TripStatsAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // An absent key leaves personalSummary null, which is the same result as an explicit null.
    return PersonalSummaryData(
      personalSummary = personalSummary
    )
  }

  @Suppress("UNCHECKED_CAST")
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PersonalSummaryData) {
    writer.name("personalSummary")
    TripStatsAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.personalSummary)
  }
}
