package app.graphql

data class RequestUserDeletionData(
    val requestUserDeletion: RequestUserDeletionUser
) : D4.B_2 {
    /**
     * Prints as Data(...); only the field name tells it apart from other responses.
     */
    override fun toString(): String = "Data(requestUserDeletion=$requestUserDeletion)"
}
