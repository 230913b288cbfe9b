/*
 * Mutation data for ReportDamage: the Boolean reportDamage, which may be null.
 */
package app.graphql

data class ReportDamageData(
    val reportDamage: Boolean?,
) : com.apollographql.apollo3.api.Mutation.Data
