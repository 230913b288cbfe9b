/*
 * Defines the Product query for one product by id, and the root adapter that parses its response.
 * ProductQuery.adapter() returns the ProductAdapter declared here, which reads the nullable
 * product field through the productFields fragment adapter from ProductsAdapter. That fragment
 * adapter is imported under an alias because this file declares its own ProductAdapter, and the
 * two names would otherwise clash.
 */
package app.graphql

import app.graphql.adapter.ProductsAdapter.ProductAdapter as ProductFragmentAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * One product.
 */
data class ProductQuery(val id: String) : Query<ProductData> {
    override fun id(): String = "4305db3bee81f83a21c6b46a193c3431aa2877f24f3c7b7530713ce3289b90da"

    /**
     * productFields spreads partnerFields and connectionPriceMatricesFields, so both must be
     * defined in this same document.
     */
    override fun document(): String =
        "query Product(\$id: ID!) { product(id: \$id) { __typename ...productFields } }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }"

    override fun name(): String = "Product"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, id)
    }

    /**
     * Resolves to the ProductAdapter object below, not to the aliased fragment adapter.
     */
    override fun adapter(): Adapter<ProductData> = ProductAdapter.obj(false)

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Query").build()).build()
}

/** Root of Product: the product read like each of AppProducts'. */
object ProductAdapter : Adapter<ProductData> {
    private val RESPONSE_NAMES = listOf("product")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductData {
        var product: Product2? = null
        // Reads product whenever selectName reports it at index 0. Any other result ends the loop.
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            // obj(true) buffers the product object, and nullable() maps a JSON null to null.
            product = ProductFragmentAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        }
        // product stays null both when the field is absent and when the server sends null.
        return ProductData(product)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductData) {
        writer.name("product")
        // Writes null for a null product, otherwise the product object through the fragment
        // adapter.
        ProductFragmentAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.product)
    }
}
