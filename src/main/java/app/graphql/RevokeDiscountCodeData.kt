package app.graphql

/**
 * Root of the response; toString prints the generic Data label.
 */
data class RevokeDiscountCodeData(
    val revokeDiscountCode: RevokeDiscountCode
) : D4.B_2 {
    override fun toString(): String = "Data(revokeDiscountCode=$revokeDiscountCode)"
}
