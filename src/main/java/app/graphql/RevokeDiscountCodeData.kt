/*
 * Mutation response data holding the revokeDiscountCode result; toString renders it as
 * Data(revokeDiscountCode=...).
 */
package app.graphql

import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Mutation

data class RevokeDiscountCodeData(
    val revokeDiscountCode: RevokeDiscountCode
) : Mutation.Data {
    override fun toString(): String = "Data(revokeDiscountCode=$revokeDiscountCode)"
}
