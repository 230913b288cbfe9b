/*
 * Holds the current user's paginated wallet transaction data; the user may be null.
 */
package app.graphql

import com.apollographql.apollo3.api.Query

data class CurrentUserWalletQuery(
    val currentUser: PaginatedWalletTransactionsData?,
) : Query.Data
