/*
 * Converts the data root of a products query, which is an optional list of products. Each product
 * is read in two passes over the same object: ProductAdapter first takes __typename, then rewinds
 * and hands the whole object to ItemDetailsAdapter for the fragment fields. That rewind is why
 * each element is wrapped with obj(true), which buffers it.
 */
package app.graphql.adapter

import app.adapter.ItemDetailsAdapter
import app.graphql.Product2
import app.graphql.ProductsData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ProductsAdapter : Adapter<ProductsData> {

    val RESPONSE_NAMES = listOf(
        "products",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductsData {
        var products: List<Product2>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // nullable() turns a JSON null products value into null, which ProductsData
                // accepts, and a missing field also leaves products null.
                0 -> products = ProductAdapter.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return ProductsData(
            products = products
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductsData) {
        writer.name("products")
        ProductAdapter.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.products)
    }

    /** products { __typename ...productFields } */
    internal object ProductAdapter : Adapter<Product2> {
        val RESPONSE_NAMES = listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Product2 {
            var __typename: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // At this point the reader sits past the product's last field. Rewind returns it to
            // the first field so that ItemDetailsAdapter sees all of them, __typename included.
            reader.rewind()
            val productFields = ItemDetailsAdapter.fromJson(reader, customScalarAdapters)
            return Product2(__typename = __typename!!, productFields = productFields)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Product2) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            // The fragment fields are written into the same object right after __typename,
            // mirroring the single-object read.
            ItemDetailsAdapter.toJson(writer, customScalarAdapters, value.productFields)
        }
    }
}
