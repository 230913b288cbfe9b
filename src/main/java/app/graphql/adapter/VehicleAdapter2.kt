/*
 * Reads VehicleByQrCode from one buffered object in three passes: first for __typename, then from
 * the start for VehicleFieldsAdapter, then from the start again for VehicleLocationFieldsAdapter.
 * Each fragment therefore sees every field of the object, including those read by earlier passes.
 * Writing emits __typename and then both fragments in the same order, with no key in between.
 */
package app.graphql.adapter

import app.adapter.VehicleFieldsAdapter
import app.adapter.VehicleLocationFieldsAdapter
import app.graphql.VehicleByQrCode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object VehicleAdapter2 : Adapter<VehicleByQrCode> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VehicleByQrCode {
        var typename: String? = null
        loop@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // each fragment reads the same object again from its start
        reader.rewind()
        val vehicleFields = VehicleFieldsAdapter.fromJson(reader, customScalarAdapters)
        // Rewinds again so the second fragment also begins at the first field rather than wherever
        // VehicleFieldsAdapter stopped.
        reader.rewind()
        val vehicleLocationFields = VehicleLocationFieldsAdapter.fromJson(reader, customScalarAdapters)
        // typename!! throws if __typename was absent, while both fragment results come straight
        // from their adapters.
        return VehicleByQrCode(
                typename = typename!!,
                vehicleFields = vehicleFields,
                vehicleLocationFields = vehicleLocationFields
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VehicleByQrCode) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        VehicleFieldsAdapter.toJson(writer, customScalarAdapters, value.vehicleFields)
        VehicleLocationFieldsAdapter.toJson(writer, customScalarAdapters, value.vehicleLocationFields)
    }
}
