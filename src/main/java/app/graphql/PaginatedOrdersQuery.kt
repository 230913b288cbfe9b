/*
 * Fetches one page of the current user's orders, with token, amount, status and discount fields
 * for each order. It also fetches a hasNextPage flag that tells whether another page exists. Both
 * the pagination input and the sort input are optional. Each is sent, sent as null or left out
 * according to its Optional state. CurrentUserDataAdapter parses the reply into
 * ActiveReservationData. The hand-written equals and hashCode compare both inputs, so the same
 * page and sort give equal queries.
 */
package app.graphql

import app.input.OrderSort
import app.input.OffsetPagination
import app.input.adapter.OffsetPaginationInputAdapter
import app.graphql.adapter.CurrentUserDataAdapter
import app.input.adapter.SponsorAdapter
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

class PaginatedOrdersQuery(
    paginationParams: Optional<OffsetPagination?>,
    sortParams: Optional<OrderSort?>
) : Query<ActiveReservationData> {
    /**
     * Absent omits the variable, Present(null) sends null, and Present(value) sends the
     * OffsetPagination object.
     */
    val paginationParams: Optional<OffsetPagination?> = paginationParams
    val sortParams: Optional<OrderSort?> = sortParams

    override fun adapter(): Adapter<ActiveReservationData> = CurrentUserDataAdapter.obj(false)

    override fun id() = "91e36e5fa2a7d53ee615b69ad7f633daabdcc5fcd4491485d9fb227503fe1efa"

    override fun document() =
        "query PaginatedOrders(\$paginationParams: OffsetPagination, \$sortParams: OrderSort) { currentUser { paginatedOrders(pagination: \$paginationParams, order: \$sortParams) { __typename ...paginationInfoFields rows { __typename ...orderInfoFields } } } }  fragment paginationInfoFields on Paginated { paginationInfo { hasNextPage } }  fragment orderInfoFields on Order { token amount type status completedAt availablePaymentMethods discount { totalAmountDiscounted } }"

    /**
     * Example: an Absent pagination with a Present(null) sort writes only "sortParams": null into
     * the variables object.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // Each variable is written only when the stored value is an Optional.Present<*>. Otherwise its name is
        // left out of the output.
        paginationParams.let {
            if (it is Optional.Present) {
                writer.name("paginationParams")
                // The pagination input has its own adapter, while the sort input below goes
                // through SponsorAdapter.orderSortAdapter.
                OffsetPaginationInputAdapter.obj(false).nullable().present().toJson(writer, customScalarAdapters,
                        it)
            }
        }
        sortParams.let {
            if (it is Optional.Present) {
                writer.name("sortParams")
                SponsorAdapter.orderSortAdapter.obj(false).nullable().present().toJson(writer, customScalarAdapters,
                        it)
            }
        }
    }

    override fun name() = "PaginatedOrders"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaginatedOrdersQuery) return false
        return paginationParams == other.paginationParams && sortParams == other.sortParams
    }

    /**
     * Combines the two hashes with a factor of 31, matching the two properties that equals
     * compares.
     */
    override fun hashCode(): Int = paginationParams.hashCode() * 31 + sortParams.hashCode()

    override fun toString() =
        "PaginatedOrdersQuery(paginationParams=$paginationParams, sortParams=$sortParams)"

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Query").build()).build()
}
