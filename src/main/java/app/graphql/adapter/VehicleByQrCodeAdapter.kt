/*
 * Top-level adapter for VehicleByQrCodeData, whose vehicleByQrCode field may be null and is
 * otherwise read and written by VehicleAdapter2.
 */
package app.graphql.adapter

import app.graphql.VehicleByQrCode
import app.graphql.VehicleByQrCodeData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object VehicleByQrCodeAdapter : Adapter<VehicleByQrCodeData> {
    val RESPONSE_NAMES = listOf("vehicleByQrCode")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VehicleByQrCodeData {
        var vehicleByQrCode: VehicleByQrCode? = null
        loop@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the object for the two rewinds in VehicleAdapter2, and
                // nullable() turns a JSON null into a null result. A missing field leaves the
                // variable null, since no !! is applied.
                0 -> vehicleByQrCode = VehicleAdapter2.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        return VehicleByQrCodeData(
                vehicleByQrCode = vehicleByQrCode
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VehicleByQrCodeData) {
        writer.name("vehicleByQrCode")
        // A null vehicleByQrCode is written as JSON null.
        VehicleAdapter2.obj(true).nullable().toJson(writer, customScalarAdapters, value.vehicleByQrCode)
    }
}
