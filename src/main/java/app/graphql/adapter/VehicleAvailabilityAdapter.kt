package app.graphql.adapter

import app.api.Adapters
import app.api.CustomScalarAdapters
import app.api.ResponseAdapter
import app.api.json.JsonReader
import app.api.json.JsonWriter
import app.graphql.AvailabilityInfo
import app.graphql.DockGroup2
import app.input.DockGroupState

/**
 * Reads and writes a DockGroup2. Key order in the JSON does not matter, because each key is
 * matched by its name.
 */
object VehicleAvailabilityAdapter : ResponseAdapter<DockGroup2> {
  private val KEYS = listOf("id", "enabled", "state", "availabilityInfo", "operationsManagesCapacity")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DockGroup2 {
    var id: String? = null
    var enabled: Boolean? = null
    var state: DockGroupState? = null
    var availabilityInfo: AvailabilityInfo? = null
    var operationsManagesCapacity: Boolean? = null

    // Any selectName result outside 0..4 ends the loop. A repeated key overwrites the earlier
    // value.
    while (true) {
      when (reader.selectName(KEYS)) {
        0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> enabled = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
        // A raw state that no DockGroupState value has maps to UNKNOWN__ instead of failing. A
        // JSON null throws at !!.
        2 -> state = reader.nextString()!!.let { rawValue -> DockGroupState.values().find { it.rawValue == rawValue } ?: DockGroupState.UNKNOWN__ }
        3 -> availabilityInfo = Adapters.obj(AvailabilityInfoAdapter, true).nullable().fromJson(reader, customScalarAdapters)
        4 -> operationsManagesCapacity = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // id, enabled and state throw NullPointerException if absent. availabilityInfo and
    // operationsManagesCapacity may stay null.
    return DockGroup2(
      id = id!!,
      enabled = enabled!!,
      state = state!!,
      availabilityInfo = availabilityInfo,
      operationsManagesCapacity = operationsManagesCapacity
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DockGroup2) {
    writer.name("id")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("enabled")
    Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.enabled)
    writer.name("state")
    value.state.rawValue.let { writer.value(it) }
    writer.name("availabilityInfo")
    Adapters.obj(AvailabilityInfoAdapter, true).nullable().toJson(writer, customScalarAdapters, value.availabilityInfo)
    writer.name("operationsManagesCapacity")
    Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.operationsManagesCapacity)
  }
}
