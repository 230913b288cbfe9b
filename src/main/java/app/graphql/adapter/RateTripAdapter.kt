/*
 * Maps a RateTrip to and from an object whose "rateTrip" field holds a user rating object or null;
 * the Kotlin property is named userRating while the JSON key stays "rateTrip".
 */
package app.graphql.adapter

import app.graphql.RateTrip
import app.graphql.UserRating
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object RateTripAdapter: Adapter<RateTrip> {
  val fieldNames = listOf("rateTrip")
    
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RateTrip) {
    writer.name("rateTrip")
    UserRatingAdapter.obj().nullable()
      .toJson(writer, customScalarAdapters, value.userRating)
    
  }
  
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      RateTrip {
    var userRating: UserRating? = null
    while (true) {
      when (reader.selectName(fieldNames)) {
        // nullable() passes a JSON null through as null before UserRatingAdapter sees it, and an
        // absent field also leaves null, so a missing or null rating does not throw.
        0 -> userRating =
        UserRatingAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        
        else -> break
      }
    }
    return RateTrip(
      userRating = userRating
    )
  }
}
