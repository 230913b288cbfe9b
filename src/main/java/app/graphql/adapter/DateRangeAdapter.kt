/*
 * Serializes a WorkingHours value as an object with optional "startDate" and "endDate" fields,
 * each passed through the DateTimeScalar adapter made nullable, and reads such an object back
 * field by field.
 */
package app.graphql.adapter

import app.graphql.WorkingHours
import app.scalar.DateTimeScalar
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import java.util.Date

object DateRangeAdapter: Adapter<WorkingHours> {
  /**
   * Indexes here match the when branches in fromJson, so reordering this list changes which
   * variable a field lands in.
   */
  val fieldNames = listOf("startDate", "endDate")
    
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WorkingHours) {
    writer.name("startDate")
    
    DateTimeScalar.nullable()
      .toJson(writer, customScalarAdapters, value.startDate)
    
    writer.name("endDate")
    
    DateTimeScalar.nullable()
      .toJson(writer, customScalarAdapters, value.endDate)
    
  }
  
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      WorkingHours {
    var startDate: Date? = null
    var endDate: Date? = null
    while (true) {
      when (reader.selectName(fieldNames)) {
        0 -> startDate =
        DateTimeScalar.nullable().fromJson(reader, customScalarAdapters)
        
        1 -> endDate =
        DateTimeScalar.nullable().fromJson(reader, customScalarAdapters)
        
        else -> break
      }
    }
    // Both dates may stay null, whether the field was absent or explicitly null, and no check
    // follows.
    return WorkingHours(
      startDate = startDate,
      endDate = endDate
    )
  }
}
