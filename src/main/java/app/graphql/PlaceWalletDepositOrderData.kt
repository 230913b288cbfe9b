/*
 * Mutation data wrapping the required placeWalletDepositOrder result.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation

data class PlaceWalletDepositOrderData(
    val placeWalletDepositOrder: PlaceWalletDepositOrder,
) : Mutation.Data
