package app.graphql

import D4.A_2
import D4.E_2
import D4.F_2
import D4.c_2
import D4.m_2
import H4.e_2
import H5.K0_2
import app.graphql.adapter.CurrentUserDataAdapter
import app.graphql.type.adapter.SponsorAdapter

/**
 * Query operation whose two variables are both optional. The equality, hash and text forms are
 * written by hand because this is not a data class.
 */
class PaginatedOrdersQuery(
    paginationParams: E_2,
    sortParams: E_2
) : F_2 {
    val paginationParams: K0_2 = paginationParams
    val sortParams: K0_2 = sortParams

    /**
     * Uses CurrentUserDataAdapter with false as the second argument, like every operation in this
     * package.
     */
    override fun a(): A_2 = c_2.b(CurrentUserDataAdapter, false)

    override fun b() = "91e36e5fa2a7d53ee615b69ad7f633daabdcc5fcd4491485d9fb227503fe1efa"

    /**
     * The names in the variable list ($paginationParams, $sortParams) must match the names that
     * d() writes. Every fragment that is spread must also be defined in the same document.
     */
    override fun c() =
        "query PaginatedOrders(\$paginationParams: OffsetPagination, \$sortParams: OrderSort) { currentUser { paginatedOrders(pagination: \$paginationParams, order: \$sortParams) { __typename ...paginationInfoFields rows { __typename ...orderInfoFields } } } }  fragment paginationInfoFields on Paginated { paginationInfo { hasNextPage } }  fragment orderInfoFields on Order { token amount type status completedAt availablePaymentMethods discount { totalAmountDiscounted } }"

    override fun d(writer: e_2, customScalarAdapters: m_2) {
        // Each variable is written only when the stored value is an E_2. Otherwise its name is
        // left out of the output.
        paginationParams.let {
            if (it is E_2) {
                writer.p0("paginationParams")
                c_2.c(c_2.a(c_2.b(SponsorAdapter.offsetPaginationAdapter, false))).d(writer, customScalarAdapters,
                        it)
            }
        }
        sortParams.let {
            if (it is E_2) {
                writer.p0("sortParams")
                c_2.c(c_2.a(c_2.b(SponsorAdapter.orderSortAdapter, false))).d(writer, customScalarAdapters,
                        it)
            }
        }
    }

    /**
     * Must equal the operation name in c().
     */
    override fun e() = "PaginatedOrders"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaginatedOrdersQuery) return false
        return paginationParams == other.paginationParams && sortParams == other.sortParams
    }

    /**
     * For example, a pagination hash of 2 and a sort hash of 5 give 2*31+5 = 67. Int overflow
     * wraps around.
     */
    override fun hashCode(): Int = paginationParams.hashCode() * 31 + sortParams.hashCode()

    override fun toString() =
        "PaginatedOrdersQuery(paginationParams=$paginationParams, sortParams=$sortParams)"
}
