/*
 * Converts the response object holding an "areas" list to and from JSON, delegating each list
 * element to ZoneAdapter wrapped as an object adapter. Reading fills a local slot and builds
 * AreasData once the object ends.
 */
package app.graphql.adapter

import app.graphql.AreasData
import app.graphql.Area
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object AreasAdapter: Adapter<AreasData> {
  val fieldNames = listOf("areas")
    
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AreasData) {
    writer.name("areas")
    ZoneAdapter.obj().list().toJson(writer, customScalarAdapters, value.areas)
    
  }
  
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AreasData {
    var areas: List<Area>? = null
    while (true) {
      when (reader.selectName(fieldNames)) {
        0 -> areas = ZoneAdapter.obj().list().fromJson(reader, customScalarAdapters)
        
        else -> break
      }
    }
    // A response without "areas" leaves the slot null, so the !! throws NullPointerException here.
    return AreasData(
      areas = areas!!
    )
  }
}
