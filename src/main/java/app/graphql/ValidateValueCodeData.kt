package app.graphql

data class ValidateValueCodeData(
    val validateValueCode: ValidateValueCode?
) : D4.B_2 {
    /**
     * Uses the shared Data label; a null result prints as null.
     */
    override fun toString(): String = "Data(validateValueCode=$validateValueCode)"
}
