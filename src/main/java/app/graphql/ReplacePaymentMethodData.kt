/*
 * Mutation result of ReplacePaymentMethodMutation, in which the replacement field is non-null.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation

data class ReplacePaymentMethodData(
    val replacePaymentMethod: ReplacePaymentMethod
) : Mutation.Data {
    override fun toString(): String = "Data(replacePaymentMethod=$replacePaymentMethod)"
}
