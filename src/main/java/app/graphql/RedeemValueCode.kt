/*
 * Mutation data wrapping the required redeemValueCodeExisitingUser result.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation

data class RedeemValueCode(
    val redeemValueCodeExisitingUser: RedeemValueCodeExisitingUserData,
) : Mutation.Data
