/*
 * Holds one page of wallet transactions: the __typename, the page's rows and the pagination
 * fragment data.
 */
package app.graphql

import app.adapter.PaginationInfoFields

class PaginatedWalletTransactions(
  public val __typename: String,
  rows: ArrayList<TransactionRow>,
  public val paginationInfoFields: PaginationInfoFields,
) {
  /**
   * Exposes the constructor's ArrayList under the read-only List type; the assignment does not
   * copy it.
   */
  public val rows: List<TransactionRow> = rows

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PaginatedWalletTransactions) return false
    if (__typename != other.__typename) return false
    // List equality compares rows pairwise in order using TransactionRow.equals, so the same rows
    // in a different order are not equal.
    if (rows != other.rows) return false
    if (paginationInfoFields != other.paginationInfoFields) return false
    return true
  }

  override fun hashCode(): Int {
    var result = __typename.hashCode()
    result = 31 * result + rows.hashCode()
    result = 31 * result + paginationInfoFields.hashCode()
    return result
  }

  override fun toString(): String = """PaginatedWalletTransactions(__typename=$__typename, rows=$rows, paginationInfoFields=$paginationInfoFields)"""
}
