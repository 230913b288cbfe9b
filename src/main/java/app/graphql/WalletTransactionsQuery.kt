/*
 * Describes the WalletTransactions GraphQL query, which asks for a page of the current user's
 * wallet transactions with optional pagination and sort inputs. Each input is an Optional, and
 * serializeVariables writes only those that are present. The response is parsed into
 * CurrentUserWalletQuery with CurrentUserWalletAdapter. As a plain class, it defines equals,
 * hashCode and toString by hand over the two inputs.
 */
package app.graphql

import app.input.WalletTransactionSort
import app.input.OffsetPagination
import app.graphql.adapter.CurrentUserWalletAdapter
import app.input.adapter.OffsetPaginationInputAdapter
import app.input.adapter.WalletTransactionSortInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType

class WalletTransactionsQuery(
    paginationParams: Optional<OffsetPagination?>,
    sortParams: Optional<WalletTransactionSort?>
) : Query<CurrentUserWalletQuery> {
  val paginationParams: Optional<OffsetPagination?> =
      paginationParams

  val sortParams: Optional<WalletTransactionSort?> =
      sortParams

  // Operation id
  public override fun id(): String = OPERATION_ID

  // Operation document
  public override fun document(): String = OPERATION_DOCUMENT

  // Operation name
  public override fun name(): String = OPERATION_NAME

  // Writes only the variables that are present
  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Absent leaves the key out, so the server sees the variable as unset. Present(null) still
    // writes the key, and nullable() emits JSON null for it. present() unwraps the Optional before
    // the object adapter writes the fields.
    if (paginationParams is Optional.Present) {
      writer.name("paginationParams")
      OffsetPaginationInputAdapter.obj(false).nullable().present()
          .toJson(writer, customScalarAdapters, paginationParams)
    }
    // The same rule applies to sortParams: its key is written only when it is Present.
    if (sortParams is Optional.Present) {
      writer.name("sortParams")
      WalletTransactionSortInputAdapter.obj(false).nullable().present()
          .toJson(writer, customScalarAdapters, sortParams)
    }
  }

  // Adapter for the response data
  public override fun adapter(): Adapter<CurrentUserWalletQuery> = CurrentUserWalletAdapter.obj(false)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is WalletTransactionsQuery) return false
    if (paginationParams != other.paginationParams) return false
    if (sortParams != other.sortParams) return false
    return true
  }

  /**
   * Combines both inputs so that equal queries hash equal; for example, hashes of 2 for sortParams
   * and 3 for paginationParams give 2 + 3 * 31 = 95.
   */
  override fun hashCode(): Int = sortParams.hashCode() + paginationParams.hashCode() * 31

  override fun toString(): String =
      "WalletTransactionsQuery(paginationParams=$paginationParams, sortParams=$sortParams)"

  public companion object {
    public const val OPERATION_ID: String =
        "d4d1af1c0bc8202056845f50c00e83ab7082ad397d33674ee20e0ce113776492"

    /**
     * Both variables are nullable in the document, which is why each may be omitted or sent as
     * null.
     */
    public const val OPERATION_DOCUMENT: String =
        "query WalletTransactions(\$paginationParams: OffsetPagination, \$sortParams: WalletTransactionSort) { currentUser { paginatedWalletTransactions(pagination: \$paginationParams, order: \$sortParams) { __typename ...paginationInfoFields rows { __typename id createdAt amount type order { type status token } } } } }  fragment paginationInfoFields on Paginated { paginationInfo { hasNextPage } }"

    public const val OPERATION_NAME: String = "WalletTransactions"
  }

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Query").build()).build()
}
