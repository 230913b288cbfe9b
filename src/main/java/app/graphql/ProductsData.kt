/*
 * Result root of AppProductsQuery. The products list itself may be null.
 */
package app.graphql

import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query


data class ProductsData(val products: List<Product2>?) : Query.Data {
    override fun toString(): String = "Data(products=$products)"
}
