package app.graphql.adapter

import app.api.Adapters
import app.api.CustomScalarAdapters
import app.api.ResponseAdapter
import app.graphql.VehicleByQrCode
import app.graphql.VehicleByQrCodeData
import app.json.JsonReader
import app.json.JsonWriter

/**
 * Decodes vehicleByQrCode, which may be null. There is no !! on it.
 */
object VehicleByQrCodeAdapter : ResponseAdapter<VehicleByQrCodeData> {
    val RESPONSE_NAMES = listOf("vehicleByQrCode")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VehicleByQrCodeData {
        var vehicleByQrCode: VehicleByQrCode? = null
        loop@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // A missing field leaves vehicleByQrCode null, and the nullable wrapper also
                // passes a JSON null through, so callers must handle null.
                0 -> vehicleByQrCode = Adapters.nullable(Adapters.obj(VehicleAdapter2, true)).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        return VehicleByQrCodeData(
                vehicleByQrCode = vehicleByQrCode
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VehicleByQrCodeData) {
        writer.name("vehicleByQrCode")
        Adapters.nullable(Adapters.obj(VehicleAdapter2, true)).toJson(writer, customScalarAdapters, value.vehicleByQrCode)
    }
}
