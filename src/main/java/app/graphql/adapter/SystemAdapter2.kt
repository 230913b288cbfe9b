/*
 * Reads and writes the optional "system" field as a SystemInfo, with OperatorAdapter handling the
 * object's contents. obj(false) opens and closes the object without buffering, and nullable()
 * accepts a JSON null.
 */
package app.graphql.adapter

import app.graphql.SystemData
import app.graphql.SystemInfo
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object SystemAdapter2 : Adapter<SystemData> {
  private val KEYS = listOf("system")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SystemData {
    var system: SystemInfo? = null

    while (true) {
      when (reader.selectName(KEYS)) {
        0 -> system = OperatorAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // An absent "system" and a null "system" both give a SystemData whose system is null.
    return SystemData(
      system = system
    )
  }

  @Suppress("UNCHECKED_CAST")
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SystemData) {
    writer.name("system")
    OperatorAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.system)
  }
}
