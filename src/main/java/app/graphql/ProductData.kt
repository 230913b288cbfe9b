package app.graphql

import com.apollographql.apollo3.api.Operation


data class ProductData(
  val product: Product2?
) : Operation.Data {
  /**
   * Printed as Data(...) rather than with the class name.
   */
  override fun toString() = "Data(product=$product)"
}
