package app.graphql

import app.graphql.adapter.VehicleByQrCodeAdapter

/**
 * Get vehicle for QR code
 */
data class VehicleByQrQuery(
    val qrCode: String
) : D4.F_2 {

    override fun a(): D4.A_2 = D4.c_2.b(VehicleByQrCodeAdapter, false)


    override fun b(): String = "fdcf8e6ba899385d33f6237a2d9aca944727cf2d2e8c40bffc3e81aec644768f"

    /**
     * vehicleByQrCode may come back null. Both fragments apply to Vehicle and are read from one
     * object.
     */
    override fun c(): String =
        "query VehicleByQr(\$qrCode: String!) { vehicleByQrCode(qrCode: \$qrCode) { __typename ...vehicleFields ...vehicleLocationFields } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment vehicleLocationFields on Vehicle { location { location { lat lng } } }"


    override fun e(): String = "VehicleByQr"


    override fun d(writer: H4.e_2, customScalarAdapters: D4.m_2) {


        // The key matches \$qrCode. The variable is String!, so it is always written.
        writer.p0("qrCode")
        D4.c_2.a.a(writer, customScalarAdapters, qrCode)
    }



}
