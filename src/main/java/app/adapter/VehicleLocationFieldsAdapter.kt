/*
 * Maps the vehicleLocationFields part of a vehicle JSON object to VehicleLocationFields and back
 * through three nested adapters. The outer one handles the location field, LocationAdapter the
 * inner location object, and LatLngAdapter its lat and lng. Each nested object goes through
 * obj().nullable(), so any level may be a JSON null, and each reading loop stops at the first name
 * outside its own list.
 */
package app.adapter

import app.graphql.LatLng
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes the vehicleLocationFields fragment from the enclosing Vehicle object.
 */
object VehicleLocationFieldsAdapter : Adapter<VehicleLocationFields> {
    val RESPONSE_NAMES = listOf("location")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VehicleLocationFields {
        var location: VehicleLocationFields.Location? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj() opens and closes the nested object around LocationAdapter; nullable() maps
                // a JSON null to a null Location.
                0 -> location = LocationAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A vehicle object without location gives the same null result as an explicit JSON null.
        return VehicleLocationFields(location = location)
    }

    /**
     * Writes only the field, not an enclosing object: the caller supplies the vehicle object it
     * lands in.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VehicleLocationFields) {
        writer.name("location")
        LocationAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.location)
    }

    private object LocationAdapter : Adapter<VehicleLocationFields.Location> {
        /**
         * Same name as the outer field, but matched one object further down.
         */
        val RESPONSE_NAMES = listOf("location")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VehicleLocationFields.Location {
            var location: LatLng? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> location = LatLngAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return VehicleLocationFields.Location(location = location)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VehicleLocationFields.Location) {
            writer.name("location")
            LatLngAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.location)
        }
    }

    private object LatLngAdapter : Adapter<LatLng> {
        val RESPONSE_NAMES = listOf("lat", "lng")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LatLng {
            var lat: Double? = null
            var lng: Double? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> lat = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                    1 -> lng = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Either coordinate may be missing or null and is passed on unchanged, e.g. {"lat":
            // 1.5} gives lat 1.5 and lng null.
            return LatLng(lat = lat, lng = lng)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LatLng) {
            // Both names are written, so a null coordinate appears as an explicit JSON null.
            writer.name("lat")
            NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.lat)
            writer.name("lng")
            NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.lng)
        }
    }
}
