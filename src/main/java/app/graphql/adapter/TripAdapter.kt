/*
 * Converts a trip record between JSON and TripData. Eleven known keys are read in whatever order
 * they arrive and written back in a fixed order. Scalars go through Apollo's built-in adapters or
 * DateTimeScalar, and the state string goes through the TripState enum. The dock, location and
 * vehicle objects go through their own adapters, each wrapped unbuffered and nullable. Only id and
 * state are required.
 */
package app.graphql.adapter

import app.adapter.AddressAdapter as EndLocationAdapter
import app.adapter.DockGroupWrapperAdapter as EndDockAdapter
import app.adapter.EndDock
import app.adapter.EndLocation
import app.graphql.StartDock
import app.graphql.StartLocation
import app.graphql.TripData
import app.graphql.VehicleData
import app.input.TripState
import app.scalar.DateTimeScalar
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import java.util.Date

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object TripAdapter : Adapter<TripData> {

  /**
   * The indexes in the when below follow this list's order. Inserting or reordering a name means
   * renumbering those branches.
   */
  private val RESPONSE_NAMES = listOf("id", "startedAt", "endedAt", "state", "duration", "startDock", "startLocation", "endDock", "endLocation", "vehicle", "distance")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TripData {
    var id: String? = null
    var startedAt: Date? = null
    var endedAt: Date? = null
    // Filled from the raw string. For example, a state the enum lacks becomes UNKNOWN__ instead of
    // failing, but a JSON null makes nextString()!! throw.
    var state: TripState? = null
    var duration: Int? = null
    var startDock: StartDock? = null
    var startLocation: StartLocation? = null
    var endDock: EndDock? = null
    var endLocation: EndLocation? = null
    var vehicle: VehicleData? = null
    var distance: Int? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> startedAt = DateTimeScalar.nullable().fromJson(reader, customScalarAdapters)
        2 -> endedAt = DateTimeScalar.nullable().fromJson(reader, customScalarAdapters)
        // Unknown raw values map to UNKNOWN__
        3 -> state = reader.nextString()!!.let { rawValue -> TripState.values().find { it.rawValue == rawValue } ?: TripState.UNKNOWN__ }
        4 -> duration = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        5 -> startDock = DockGroupAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
        // The bare name AddressAdapter resolves to the adapter in this package. The app.adapter
        // one is reachable only through its alias, EndLocationAdapter.
        6 -> startLocation = AddressAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
        // The end fields use the aliased app.adapter adapters while the start fields use this
        // package's, so start and end get different types, for example StartDock versus EndDock.
        7 -> endDock = EndDockAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
        8 -> endLocation = EndLocationAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
        9 -> vehicle = VehicleAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
        10 -> distance = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // id and state are forced with !!, so a trip missing either key throws NullPointerException.
    // The other nine fields pass through as null.
    return TripData(
      id = id!!,
      startedAt = startedAt,
      endedAt = endedAt,
      state = state!!,
      duration = duration,
      startDock = startDock,
      startLocation = startLocation,
      endDock = endDock,
      endLocation = endLocation,
      vehicle = vehicle,
      distance = distance
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TripData) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)

    writer.name("startedAt")
    DateTimeScalar.nullable().toJson(writer, customScalarAdapters, value.startedAt)

    writer.name("endedAt")
    DateTimeScalar.nullable().toJson(writer, customScalarAdapters, value.endedAt)

    writer.name("state")
    // Writes the enum's raw string, so a state read from a known raw value comes back out
    // unchanged.
    writer.value(value.state.rawValue)

    writer.name("duration")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.duration)

    writer.name("startDock")
    DockGroupAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.startDock)

    writer.name("startLocation")
    AddressAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.startLocation)

    writer.name("endDock")
    EndDockAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.endDock)

    writer.name("endLocation")
    EndLocationAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.endLocation)

    writer.name("vehicle")
    VehicleAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.vehicle)

    writer.name("distance")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.distance)

  }
}
