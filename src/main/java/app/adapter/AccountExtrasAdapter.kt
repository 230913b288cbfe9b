/*
 * Reads and writes a ProductRenewalFields through one key, productRenewals, inside an object the
 * caller has already opened; each list element is a buffered object handled by
 * ProductRenewalAdapter.
 */
package app.adapter

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes the productRenewalFields fragment from the enclosing User object.
 */
object AccountExtrasAdapter {
    val RESPONSE_NAMES = listOf("productRenewals")

    fun readAccountExtras(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductRenewalFields {
        var productRenewals: List<ProductRenewal2>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers each element, so ProductRenewalAdapter can rewind within it.
                0 -> productRenewals = ProductRenewalAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing productRenewals key leaves null here, and !! throws.
        return ProductRenewalFields(productRenewals = productRenewals!!)
    }

    /**
     * Writes a name and its value only; the caller begins and ends the enclosing object.
     */
    fun writeAccountExtras(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductRenewalFields) {
        writer.name("productRenewals")
        ProductRenewalAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.productRenewals)
    }
}
