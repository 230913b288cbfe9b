/*
 * Reads and writes a VehicleId holding just a required string id; CurrentUserAdapter4 uses it for
 * currentTrip with obj(false), since nothing here rewinds.
 */
package app.graphql.adapter

import app.graphql.VehicleId
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object VehicleIdAdapter : Adapter<VehicleId> {
    val RESPONSE_NAMES = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VehicleId {
        var id: String? = null
        loop@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // id!! throws if the object carried no id, and StringAdapter is the non-null variant, so
        // no null id is expected.
        return VehicleId(
                id = id!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VehicleId) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
}
