package app.graphql

import D4.B_2

data class ProductData(
  val product: Product2?
) : B_2 {
  /**
   * Printed as Data(...) rather than with the class name.
   */
  override fun toString() = "Data(product=$product)"
}
