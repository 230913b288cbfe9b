/*
 * Holds one item of the payoffUnpaidOrders result: its __typename plus the orderInfoFields
 * fragment data. Equality, hashing and text cover both fields.
 */
package app.graphql

import app.adapter.OrderInfoFields

class PayoffUnpaidOrder(
  public val __typename: String,
  public val orderInfoFields: OrderInfoFields,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PayoffUnpaidOrder) return false
    if (__typename != other.__typename) return false
    if (orderInfoFields != other.orderInfoFields) return false
    return true
  }

  override fun hashCode(): Int {
    var result = __typename.hashCode()
    result = 31 * result + orderInfoFields.hashCode()
    return result
  }

  override fun toString(): String = """PayoffUnpaidOrder(__typename=$__typename, orderInfoFields=$orderInfoFields)"""
}
