/*
 * Holds one wallet transaction row: its id, creation time, amount, transaction type and linked
 * order. Equality, hashing and text cover all six fields, including __typename.
 */
package app.graphql

import app.input.TransactionType
import java.util.Date

class TransactionRow(
  public val __typename: String,
  public val id: String,
  public val createdAt: Date,
  public val amount: Double,
  public val type: TransactionType,
  public val order: TransactionOrder,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TransactionRow) return false
    if (__typename != other.__typename) return false
    if (id != other.id) return false
    if (createdAt != other.createdAt) return false
    // compareTo treats amounts like Double.hashCode does. NaN equals NaN, while 0.0 and -0.0
    // differ, so equal rows always hash alike.
    if (amount.compareTo(other.amount) != 0) return false
    if (type != other.type) return false
    if (order != other.order) return false
    return true
  }

  override fun hashCode(): Int {
    var result = __typename.hashCode()
    result = 31 * result + id.hashCode()
    result = 31 * result + createdAt.hashCode()
    result = 31 * result + amount.hashCode()
    result = 31 * result + type.hashCode()
    result = 31 * result + order.hashCode()
    return result
  }

  /**
   * The printed prefix is Row, not the class name.
   */
  override fun toString(): String = """Row(__typename=$__typename, id=$id, createdAt=$createdAt, amount=$amount, type=$type, order=$order)"""
}
