package app.graphql

import com.apollographql.apollo3.api.Operation

/**
 * Root of the response; toString prints the generic Data label.
 */
data class RevokeDiscountCodeData(
    val revokeDiscountCode: RevokeDiscountCode
) : Operation.Data {
    override fun toString(): String = "Data(revokeDiscountCode=$revokeDiscountCode)"
}
