/*
 * Converts a dock group's id, enabled flag, state, optional availability info and optional
 * operations flag to and from JSON. fromJson collects the five keys in any order and then requires
 * id, enabled and state. toJson writes all five in a fixed order, passing the nested availability
 * info through AvailabilityInfoAdapter.
 */
package app.graphql.adapter

import app.graphql.AvailabilityInfo
import app.graphql.DockGroup2
import app.input.DockGroupState
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object VehicleAvailabilityAdapter : Adapter<DockGroup2> {
  /**
   * selectName returns positions in this list, so the when branches 0 to 4 must stay in the same
   * order as these names.
   */
  private val KEYS = listOf("id", "enabled", "state", "availabilityInfo", "operationsManagesCapacity")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DockGroup2 {
    var id: String? = null
    var enabled: Boolean? = null
    var state: DockGroupState? = null
    var availabilityInfo: AvailabilityInfo? = null
    var operationsManagesCapacity: Boolean? = null

    while (true) {
      when (reader.selectName(KEYS)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> enabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
        // A state string that matches no DockGroupState rawValue becomes UNKNOWN__ instead of
        // failing.
        2 -> state = reader.nextString()!!.let { rawValue -> DockGroupState.values().find { it.rawValue == rawValue } ?: DockGroupState.UNKNOWN__ }
        // obj(true) buffers the nested object before AvailabilityInfoAdapter reads it, and
        // nullable() accepts a JSON null for it.
        3 -> availabilityInfo = AvailabilityInfoAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        4 -> operationsManagesCapacity = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // id, enabled and state are required and throw NullPointerException through !! when absent,
    // while the other two may stay null. For example, {"id":"a","enabled":true,"state":"X"} with
    // an unmatched X succeeds with state UNKNOWN__ and both optional fields null.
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
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("enabled")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.enabled)
    writer.name("state")
    // The enum is written as its rawValue, so a value read as UNKNOWN__ goes back out as
    // UNKNOWN__'s rawValue rather than the original string.
    value.state.rawValue.let { writer.value(it) }
    writer.name("availabilityInfo")
    AvailabilityInfoAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.availabilityInfo)
    writer.name("operationsManagesCapacity")
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.operationsManagesCapacity)
  }
}
