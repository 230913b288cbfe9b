/*
 * Result root of RequiredUserInputFieldsQuery. Its requiredUserInputFields value is non-null, and
 * toString labels the object Data.
 */
package app.graphql

import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query


data class RequiredUserInputFieldsData(
    val requiredUserInputFields: RequiredUserInputFields,
) : Query.Data {
    override fun toString(): String = "Data(requiredUserInputFields=$requiredUserInputFields)"
}
