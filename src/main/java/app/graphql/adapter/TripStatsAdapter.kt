/*
 * Converts a personal summary of two optional integers, the trip count and the stations visited,
 * to and from JSON. fromJson fills whichever of the two keys are present and leaves the rest null.
 * toJson always writes both names, with null values where a count is missing.
 */
package app.graphql.adapter

import app.graphql.PersonalSummary
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TripStatsAdapter : Adapter<PersonalSummary> {
  /**
   * selectName matches against positions in this list: 0 is numberOfTrips and 1 is
   * stationsVisited.
   */
  private val KEYS = listOf("numberOfTrips", "stationsVisited")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PersonalSummary {
    var numberOfTrips: Int? = null
    var stationsVisited: Int? = null

    while (true) {
      when (reader.selectName(KEYS)) {
        0 -> numberOfTrips = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        1 -> stationsVisited = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // No field is required, so {"numberOfTrips": 3} yields numberOfTrips 3 and stationsVisited
    // null without an error.
    return PersonalSummary(
      numberOfTrips = numberOfTrips,
      stationsVisited = stationsVisited
    )
  }

  @Suppress("UNCHECKED_CAST")
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PersonalSummary) {
    writer.name("numberOfTrips")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.numberOfTrips)
    writer.name("stationsVisited")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.stationsVisited)
  }
}
