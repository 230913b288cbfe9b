/*
 * Converts the applyPartnerDiscount data object between JSON and ApplyPartnerDiscountData, passing
 * the field's content to OrderOrErrorAdapter.
 */
package app.graphql.adapter

import app.graphql.ApplyPartnerDiscount
import app.graphql.ApplyPartnerDiscountData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object ApplyPartnerDiscountAdapter : Adapter<ApplyPartnerDiscountData> {

    val RESPONSE_NAMES = listOf(
        "applyPartnerDiscount",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ApplyPartnerDiscountData {
        var applyPartnerDiscount: ApplyPartnerDiscount? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the nested object in memory, which is what lets a nested
                // adapter rewind over it.
                0 -> applyPartnerDiscount = OrderOrErrorAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The field is required: if it never appears, the !! throws a NullPointerException.
        return ApplyPartnerDiscountData(
            applyPartnerDiscount = applyPartnerDiscount!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ApplyPartnerDiscountData) {
        writer.name("applyPartnerDiscount")
        // Writes through the same obj(true) wrapper that reading uses.
        OrderOrErrorAdapter.obj(true).toJson(writer, customScalarAdapters, value.applyPartnerDiscount)
    }
}
