package app.graphql.adapter

import app.api.Adapters
import app.api.CustomScalarAdapters
import app.api.ResponseAdapter
import app.graphql.RevokeDiscountCodeData
import app.graphql.RevokeDiscountCode
import app.json.JsonReader
import app.json.JsonWriter

/**
 * Top-level data for revokeDiscountCode. The single field is required and is decoded by
 * RevokeDiscountCodeResultAdapter.
 */
object RevokeDiscountCodeAdapter : ResponseAdapter<RevokeDiscountCodeData> {
    val RESPONSE_NAMES = listOf("revokeDiscountCode")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RevokeDiscountCodeData {
        var revokeDiscountCode: RevokeDiscountCode? = null
        loop@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> revokeDiscountCode = Adapters.obj(RevokeDiscountCodeResultAdapter, true).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // If revokeDiscountCode is absent, !! throws NullPointerException rather than returning
        // partial data.
        return RevokeDiscountCodeData(
                revokeDiscountCode = revokeDiscountCode!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RevokeDiscountCodeData) {
        writer.name("revokeDiscountCode")
        // Uses the same wrapped adapter and flag as fromJson, so both directions handle one shape.
        Adapters.obj(RevokeDiscountCodeResultAdapter, true).toJson(writer, customScalarAdapters, value.revokeDiscountCode)
    }
}
