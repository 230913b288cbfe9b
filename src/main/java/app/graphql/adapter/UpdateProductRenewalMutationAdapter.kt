/*
 * Converts the updateProductRenewal mutation's data. The nested object goes to
 * ProductRenewalAdapter through obj(true), which buffers that object before the nested adapter
 * reads it.
 */
package app.graphql.adapter

import app.graphql.UpdateProductRenewal
import app.graphql.UpdateProductRenewalData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object UpdateProductRenewalMutationAdapter : Adapter<UpdateProductRenewalData> {
    val RESPONSE_NAMES: List<String> = listOf("updateProductRenewal")

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateProductRenewalData) {
        writer.name("updateProductRenewal")
        ProductRenewalAdapter.obj(true).toJson(writer, customScalarAdapters,
                value.updateProductRenewal)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateProductRenewalData {
        var updateProductRenewal: UpdateProductRenewal? = null
        // The loop runs while the next selected name is updateProductRenewal and keeps the last
        // value read for it.
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            updateProductRenewal = ProductRenewalAdapter.obj(true)
                    .fromJson(reader, customScalarAdapters)
        }
        // The field is required: a missing key makes !! throw NullPointerException, and no
        // nullable() wrapper turns JSON null into Kotlin null.
        return UpdateProductRenewalData(
                updateProductRenewal = updateProductRenewal!!
        )
    }
}
