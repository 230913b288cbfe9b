/*
 * Converts a UserRating to and from an object with one optional integer "userRating" field, mapped
 * to the rating property.
 */
package app.graphql.adapter

import app.graphql.UserRating
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable

object UserRatingAdapter: Adapter<UserRating> {
  val fieldNames = listOf("userRating")
    
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserRating) {
    writer.name("userRating")
    IntAdapter.nullable()
      .toJson(writer, customScalarAdapters, value.rating)
    
  }
  
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UserRating {
    var rating: Int? = null
    while (true) {
      when (reader.selectName(fieldNames)) {
        // IntAdapter.nullable() turns JSON null into null, and an absent key also leaves rating
        // null, so reading never requires the field.
        0 -> rating = IntAdapter.nullable().fromJson(reader, customScalarAdapters)
        
        else -> break
      }
    }
    // Unknown keys were skipped by selectName before the loop ended.
    return UserRating(
      rating = rating
    )
  }
}
