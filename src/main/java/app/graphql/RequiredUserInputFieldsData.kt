package app.graphql

import D4.B_2

data class RequiredUserInputFieldsData(
    val requiredUserInputFields: RequiredUserInputFields,
) : B_2 {
    /**
     * Prints "Data" rather than the class name; the field is non-null.
     */
    override fun toString(): String = "Data(requiredUserInputFields=$requiredUserInputFields)"
}
