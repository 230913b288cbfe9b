/*
 * Query data root with an optional Product2; toString prints Data(product=...).
 */
package app.graphql

import com.apollographql.apollo3.api.Query


data class ProductData(
  val product: Product2?
) : Query.Data {
  override fun toString() = "Data(product=$product)"
}
