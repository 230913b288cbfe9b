package app.graphql

import app.graphql.adapter.WalletTransactionsDataAdapter
import app.graphql.type.adapter.OffsetPaginationInputAdapter
import app.graphql.type.adapter.WalletTransactionSortInputAdapter

class WalletTransactionsQuery(
    paginationParams: D4.E_2,
    sortParams: D4.E_2
) : D4.F_2 {
  val paginationParams: H5.K0_2 =
      paginationParams

  val sortParams: H5.K0_2 =
      sortParams

  // Operation id
  public override fun b(): String = OPERATION_ID

  // Operation document
  public override fun c(): String = OPERATION_DOCUMENT

  // Operation name
  public override fun e(): String = OPERATION_NAME

  // Writes only the variables that are present
  public override fun d(writer: H4.e_2, customScalarAdapters: D4.m_2) {
    // The key written here must match the $paginationParams variable in OPERATION_DOCUMENT. Both
    // variables are optional there, so an absent one is simply left out.
    if (paginationParams is D4.E_2) {
      writer.p0("paginationParams")
      D4.c_2.c(D4.c_2.a(D4.c_2.b(OffsetPaginationInputAdapter, false)))
          .d(writer, customScalarAdapters, paginationParams)
    }
    if (sortParams is D4.E_2) {
      writer.p0("sortParams")
      D4.c_2.c(D4.c_2.a(D4.c_2.b(WalletTransactionSortInputAdapter, false)))
          .d(writer, customScalarAdapters, sortParams)
    }
  }

  // Adapter for the response data
  public override fun a(): D4.A_2 = D4.c_2.b(WalletTransactionsDataAdapter, false)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is WalletTransactionsQuery) return false
    if (paginationParams != other.paginationParams) return false
    if (sortParams != other.sortParams) return false
    return true
  }

  /**
   * Uses the same two fields as equals, e.g. pagination hash 2 and sort hash 5 give 2*31+5 = 67.
   */
  override fun hashCode(): Int = sortParams.hashCode() + paginationParams.hashCode() * 31

  override fun toString(): String =
      "WalletTransactionsQuery(paginationParams=$paginationParams, sortParams=$sortParams)"

  public companion object {
    public const val OPERATION_ID: String =
        "d4d1af1c0bc8202056845f50c00e83ab7082ad397d33674ee20e0ce113776492"

    /**
     * The trailing paginationInfoFields fragment must stay in the document because the query
     * spreads it.
     */
    public const val OPERATION_DOCUMENT: String =
        "query WalletTransactions(\$paginationParams: OffsetPagination, \$sortParams: WalletTransactionSort) { currentUser { paginatedWalletTransactions(pagination: \$paginationParams, order: \$sortParams) { __typename ...paginationInfoFields rows { __typename id createdAt amount type order { type status token } } } } }  fragment paginationInfoFields on Paginated { paginationInfo { hasNextPage } }"

    public const val OPERATION_NAME: String = "WalletTransactions"
  }
}
