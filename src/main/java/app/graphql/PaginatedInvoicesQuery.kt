/*
 * Builds the PaginatedInvoices query, which fetches the current user's invoices one page at a
 * time. Optional pagination and sort inputs set which page is fetched and in what order. Both
 * inputs are Optional and are serialized through their own adapters, and the reply becomes
 * CurrentUserData. Being a data class, two queries with equal inputs are equal and hash alike.
 */
package app.graphql

import app.input.adapter.OffsetPaginationInputAdapter
import app.input.adapter.SponsorAdapter
import app.graphql.adapter.CurrentUserQueryAdapter
import app.input.InvoiceSort
import app.input.OffsetPagination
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

data class PaginatedInvoicesQuery(
    val paginationParams: Optional<OffsetPagination?>,
    val sortParams: Optional<InvoiceSort?>
) : Query<CurrentUserData> {
    /**
     * The adapter named CurrentUserQueryAdapter parses this query's CurrentUserData.
     */
    override fun adapter(): Adapter<CurrentUserData> = CurrentUserQueryAdapter.obj(false)

    override fun id(): String =
        "5ee1504c6740f08ff8e697f88b62b934e9d6be4161d752c63c647a1c619e40c4"

    /**
     * Rows select the common invoice fields, then periodEnd, totalLimit and items only on
     * InvoiceTrip and description only on InvoiceFine; the paginationInfoFields fragment supplies
     * hasNextPage for fetching more pages.
     */
    override fun document(): String =
        "query PaginatedInvoices(\$paginationParams: OffsetPagination, \$sortParams: InvoiceSort) { currentUser { paginatedInvoices(pagination: \$paginationParams, order: \$sortParams) { __typename ...paginationInfoFields rows { __typename id token status periodStart total paidAt payable ... on InvoiceTrip { periodEnd totalLimit items { __typename } } ... on InvoiceFine { description } } } } }  fragment paginationInfoFields on Paginated { paginationInfo { hasNextPage } }"

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        // Only variables that were given are written.
        if (paginationParams is Optional.Present) {
            // The key must be written before its value and matches the $paginationParams variable
            // in the document.
            writer.name("paginationParams")
            // present() writes the value held in the Present wrapper and nullable() lets it be
            // null. For example, Present(null) here with sortParams Absent writes only
            // paginationParams: null.
            OffsetPaginationInputAdapter.obj(false).nullable().present().toJson(
                writer,
                customScalarAdapters,
                paginationParams
            )
        }
        if (sortParams is Optional.Present) {
            writer.name("sortParams")
            // Sort input goes through the invoiceSort adapter held on SponsorAdapter, using the
            // same nullable and present chain.
            SponsorAdapter.invoiceSort.obj(false).nullable().present().toJson(
                writer,
                customScalarAdapters,
                sortParams
            )
        }
    }

    override fun name(): String = "PaginatedInvoices"

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Query").build()).build()
}
