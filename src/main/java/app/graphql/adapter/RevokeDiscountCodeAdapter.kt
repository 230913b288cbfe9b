/*
 * Top-level adapter for RevokeDiscountCodeData: it reads the revokeDiscountCode field through
 * RevokeDiscountCodeResultAdapter and writes it back under the same name.
 */
package app.graphql.adapter

import app.graphql.RevokeDiscountCodeData
import app.graphql.RevokeDiscountCode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object RevokeDiscountCodeAdapter : Adapter<RevokeDiscountCodeData> {
    val RESPONSE_NAMES = listOf("revokeDiscountCode")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RevokeDiscountCodeData {
        var revokeDiscountCode: RevokeDiscountCode? = null
        loop@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the nested object, which the rewind in
                // RevokeDiscountCodeResultAdapter needs; no nullable() is applied, so the value
                // may not be null.
                0 -> revokeDiscountCode = RevokeDiscountCodeResultAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // A response without revokeDiscountCode throws at the !!.
        return RevokeDiscountCodeData(
                revokeDiscountCode = revokeDiscountCode!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RevokeDiscountCodeData) {
        writer.name("revokeDiscountCode")
        // Writing uses the same obj(true) wrapper, which also supplies the nested object's braces.
        RevokeDiscountCodeResultAdapter.obj(true).toJson(writer, customScalarAdapters, value.revokeDiscountCode)
    }
}
