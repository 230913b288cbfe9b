/*
 * Converts the DockGroups data between JSON and DockGroupsData2. DockGroupsAdapter reads the
 * dockGroups list and passes each entry to DockGroupAdapter3. That adapter reads scalar fields
 * directly, maps the state and type strings to enum constants, and hands coordinates to
 * Coord2Adapter, fences to CoordsAdapter and availability to ItemFragmentAdapter. Reading drops
 * null entries, so writing a DockGroupsData2 back out does not reproduce them.
 */
package app.graphql.adapter

import app.graphql.AvailabilityInfo2
import app.graphql.Coord2
import app.graphql.DockGroup3
import app.graphql.DockGroupsData2
import app.graphql.RequestFence
import app.input.DockGroupState
import app.input.DockGroupType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/** Root of DockGroups: every station in full. */
object DockGroupsAdapter : Adapter<DockGroupsData2> {
  private val RESPONSE_NAMES = listOf("dockGroups")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DockGroupsData2 {
    var dockGroups: List<DockGroup3?>? = null
    // Reads dockGroups while selectName returns 0; every layer of the list adapter is nullable, so
    // a null list or a null entry does not fail.
    while (reader.selectName(RESPONSE_NAMES) == 0) {
      dockGroups = DockGroupAdapter3.obj(false).nullable().list().nullable().fromJson(reader, customScalarAdapters)
    }
    // A null list becomes empty and null entries are dropped: for example [A, null, B] gives [A,
    // B], and a missing or null dockGroups gives an empty list.
    return DockGroupsData2(dockGroups.orEmpty().filterNotNull())
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DockGroupsData2) {
    writer.name("dockGroups")
    // The list is written with no nullable layers, because reading already removed the nulls.
    DockGroupAdapter3.obj(false).list().toJson(writer, customScalarAdapters, value.dockGroups)
  }

  /** One station: id, state, names, centre, fences, type and availability. */
  private object DockGroupAdapter3 : Adapter<DockGroup3> {
    /**
     * The when branches below index into this list, so reordering or inserting names here means
     * renumbering those branches.
     */
    private val RESPONSE_NAMES = listOf("id", "enabled", "state", "title", "subTitle", "coord", "requestFences", "lockFences",
      "type", "availabilityInfo", "operationsManagesCapacity")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DockGroup3 {
      var id: String? = null
      var enabled: Boolean? = null
      var state: DockGroupState? = null
      var title: String? = null
      var subTitle: String? = null
      var coord: Coord2? = null
      var requestFences: List<RequestFence?>? = null
      var lockFences: List<RequestFence?>? = null
      var type: DockGroupType? = null
      var availabilityInfo: AvailabilityInfo2? = null
      var operationsManagesCapacity: Boolean? = null
      // Fields may arrive in any order; the loop ends when selectName gives an index outside the
      // list.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> enabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // state is required, so the !! throws if nextString() yields null; a string that matches
          // no DockGroupState rawValue becomes UNKNOWN__ instead of failing.
          2 -> state = reader.nextString()!!.let { rawValue -> DockGroupState.values().find { it.rawValue == rawValue } ?: DockGroupState.UNKNOWN__ }
          3 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> subTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> coord = Coord2Adapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
          6 -> requestFences = CoordsAdapter.obj(false).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          7 -> lockFences = CoordsAdapter.obj(false).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          // type may be null and then stays null; a non-null string that matches no rawValue
          // becomes DockGroupType.UNKNOWN__.
          8 -> type = NullableStringAdapter.fromJson(reader, customScalarAdapters)
            ?.let { rawValue -> DockGroupType.values().find { it.rawValue == rawValue } ?: DockGroupType.UNKNOWN__ }
          // obj(true) buffers the object so that the nested adapter can rewind within it.
          9 -> availabilityInfo = ItemFragmentAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          10 -> operationsManagesCapacity = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // id, enabled and state are required: if any is missing, its !! throws a
      // NullPointerException, while every other field may be null.
      return DockGroup3(id!!, enabled!!, state!!, title, subTitle, coord, requestFences, lockFences, type, availabilityInfo,
        operationsManagesCapacity)
    }

    /**
     * Writes every field, nulls included, in the same order as RESPONSE_NAMES.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DockGroup3) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("enabled")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.enabled)
      writer.name("state")
      // state is written as its raw string, the form that the reader maps back to the enum.
      writer.value(value.state.rawValue)
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("subTitle")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.subTitle)
      writer.name("coord")
      Coord2Adapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.coord)
      writer.name("requestFences")
      CoordsAdapter.obj(false).nullable().list().nullable().toJson(writer, customScalarAdapters, value.requestFences)
      writer.name("lockFences")
      CoordsAdapter.obj(false).nullable().list().nullable().toJson(writer, customScalarAdapters, value.lockFences)
      writer.name("type")
      // type is written as its raw string, or as JSON null when it is absent.
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.type?.rawValue)
      writer.name("availabilityInfo")
      ItemFragmentAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.availabilityInfo)
      writer.name("operationsManagesCapacity")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.operationsManagesCapacity)
    }
  }

  /** coord { lat lng }; either may be null. */
  private object Coord2Adapter : Adapter<Coord2> {
    private val RESPONSE_NAMES = listOf("lat", "lng")

    /**
     * Reads lat and lng in any order; a missing or null coordinate stays null, so Coord2(null,
     * null) is a possible result.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Coord2 {
      var lat: Double? = null
      var lng: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> lat = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> lng = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return Coord2(lat, lng)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Coord2) {
      writer.name("lat")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.lat)
      writer.name("lng")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.lng)
    }
  }
}
