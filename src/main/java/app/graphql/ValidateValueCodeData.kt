/*
 * Apollo query data carrying a validateValueCode result, which may be null.
 */
package app.graphql

import com.apollographql.apollo3.api.Query

data class ValidateValueCodeData(
    val validateValueCode: ValidateValueCode?
) : Query.Data {
    override fun toString(): String = "Data(validateValueCode=$validateValueCode)"
}
