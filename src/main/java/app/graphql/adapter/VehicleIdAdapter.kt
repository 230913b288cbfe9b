package app.graphql.adapter

import app.api.Adapters
import app.api.CustomScalarAdapters
import app.api.ResponseAdapter
import app.graphql.VehicleId
import app.json.JsonReader
import app.json.JsonWriter

/**
 * Reduces an object to its id alone. CurrentUserAdapter4 uses it for currentTrip.
 */
object VehicleIdAdapter : ResponseAdapter<VehicleId> {
    val RESPONSE_NAMES = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VehicleId {
        var id: String? = null
        loop@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // An object without id throws NullPointerException here, since id is required.
        return VehicleId(
                id = id!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VehicleId) {
        writer.name("id")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
}
