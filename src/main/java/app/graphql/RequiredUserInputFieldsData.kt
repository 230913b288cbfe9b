package app.graphql

import com.apollographql.apollo3.api.Operation


data class RequiredUserInputFieldsData(
    val requiredUserInputFields: RequiredUserInputFields,
) : Operation.Data {
    /**
     * Prints "Data" rather than the class name; the field is non-null.
     */
    override fun toString(): String = "Data(requiredUserInputFields=$requiredUserInputFields)"
}
