/*
 * Models a GraphQL query that looks up one vehicle by a QR code string. serializeVariables writes
 * qrCode. The adapter from adapter() parses the reply into VehicleByQrCodeData, whose vehicle may
 * be null.
 */
package app.graphql

import app.graphql.adapter.VehicleByQrCodeAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType

/**
 * Get vehicle for QR code
 */
data class VehicleByQrQuery(
    val qrCode: String
) : Query<VehicleByQrCodeData> {

    override fun adapter(): Adapter<VehicleByQrCodeData> = VehicleByQrCodeAdapter.obj(false)


    override fun id(): String = "fdcf8e6ba899385d33f6237a2d9aca944727cf2d2e8c40bffc3e81aec644768f"

    /**
     * Both fragments spread on the vehicle follow the operation, so one reply carries the base
     * vehicle fields together with the vehicle's lat and lng.
     */
    override fun document(): String =
        "query VehicleByQr(\$qrCode: String!) { vehicleByQrCode(qrCode: \$qrCode) { __typename ...vehicleFields ...vehicleLocationFields } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment vehicleLocationFields on Vehicle { location { location { lat lng } } }"


    override fun name(): String = "VehicleByQr"


    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {


        // The key must match the $qrCode variable declared in document().
        writer.name("qrCode")
        StringAdapter.toJson(writer, customScalarAdapters, qrCode)
    }




    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Query").build()).build()
}
