/*
 * Converts the data root of a SystemMetadataUpdate operation, which is one optional system object
 * whose opening-state fields are all nullable. SystemAdapter hands that object to the private
 * SystemMetadataAdapter through obj(false).nullable(), which opens it without buffering and lets
 * the whole system value be null. SystemMetadataAdapter never rewinds, so no buffering is needed
 * there, and it passes working hours to DateRangeAdapter in the same unbuffered, nullable way.
 */
package app.graphql.adapter

import app.graphql.SystemMetadataUpdateData
import app.graphql.WorkingHours
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import graphql.SystemMetadata

/** Root of SystemMetadataUpdate: the system's opening state. */
object SystemAdapter : Adapter<SystemMetadataUpdateData> {
  private val RESPONSE_NAMES = listOf("system")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SystemMetadataUpdateData {
    var system: SystemMetadata? = null
    // The loop continues only while the next name is system, so a missing system field leaves the
    // result null instead of failing.
    while (reader.selectName(RESPONSE_NAMES) == 0) {
      system = SystemMetadataAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
    }
    return SystemMetadataUpdateData(system)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SystemMetadataUpdateData) {
    writer.name("system")
    SystemMetadataAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.system)
  }

  private object SystemMetadataAdapter : Adapter<SystemMetadata> {
    /**
     * Each name's index is the when branch that reads it, so reordering this list without the
     * branches would store values in the wrong fields.
     */
    private val RESPONSE_NAMES = listOf("insideOpeningHours", "closedReason", "workingHours", "inSeason", "timezone")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SystemMetadata {
      var insideOpeningHours: Boolean? = null
      var closedReason: String? = null
      var workingHours: WorkingHours? = null
      var inSeason: Boolean? = null
      var timezone: String? = null
      // Every field is optional: a missing or null entry leaves its variable null, and a repeated
      // name overwrites the earlier value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> insideOpeningHours = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> closedReason = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> workingHours = DateRangeAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
          3 -> inSeason = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          4 -> timezone = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SystemMetadata(insideOpeningHours, closedReason, workingHours, inSeason, timezone)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SystemMetadata) {
      writer.name("insideOpeningHours")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.insideOpeningHours)
      writer.name("closedReason")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.closedReason)
      writer.name("workingHours")
      // A null workingHours is written as JSON null rather than omitted, so all five fields always
      // appear in the output.
      DateRangeAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.workingHours)
      writer.name("inSeason")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.inSeason)
      writer.name("timezone")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.timezone)
    }
  }
}
