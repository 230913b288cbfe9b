/*
 * Holds the damage report types; both the list and each of its items may be null.
 */
package app.graphql

data class DamageReportTypes(
    val damageReportTypes: List<IdLocalizedName?>?,
) : com.apollographql.apollo3.api.Query.Data
