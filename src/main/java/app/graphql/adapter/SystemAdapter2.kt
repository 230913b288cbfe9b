package app.graphql.adapter

import app.api.Adapters
import app.api.CustomScalarAdapters
import app.api.ResponseAdapter
import app.api.json.JsonReader
import app.api.json.JsonWriter
import app.graphql.SystemData
import app.graphql.SystemInfo

object SystemAdapter2 : ResponseAdapter<SystemData> {
  private val KEYS = listOf("system")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SystemData {
    var system: SystemInfo? = null

    while (true) {
      when (reader.selectName(KEYS)) {
        // A null or missing system leaves SystemData.system null. Otherwise OperatorAdapter parses
        // the nested object.
        0 -> system = Adapters.obj(OperatorAdapter, false).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return SystemData(
      system = system
    )
  }

  @Suppress("UNCHECKED_CAST")
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SystemData) {
    writer.name("system")
    // This uses the same chain as fromJson, so the output parses back the same way.
    Adapters.obj(OperatorAdapter, false).nullable().toJson(writer, customScalarAdapters, value.system)
  }
}
