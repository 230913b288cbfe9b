/*
 * Reads and writes a Vehicle2 that carries only its nullable batteryCharge field, and serves as
 * the vehicle adapter inside CurrentTripAdapter2.
 */
package app.graphql.adapter

import app.graphql.Vehicle2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object BatteryChargeAdapter : Adapter<Vehicle2> {
    val RESPONSE_NAMES = listOf("batteryCharge")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Vehicle2 {
        var batteryCharge: Int? = null
        // Loops until selectName reports no further listed field; a JSON null for batteryCharge,
        // or no such field at all, both leave the value null.
        loop@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> batteryCharge = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        return Vehicle2(
                batteryCharge = batteryCharge
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Vehicle2) {
        // Only the field is written here; the surrounding braces come from the obj wrapper that
        // CurrentTripAdapter2 puts around this adapter.
        writer.name("batteryCharge")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.batteryCharge)
    }
}
