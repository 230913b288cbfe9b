/*
 * Holds __typename and two nullable results, onOrder and onWalletDepositOrderError; toString
 * prints all three.
 */
package app.graphql

data class PlaceWalletDepositOrder(
    val typename: String,
    val onOrder: OnOrderPayment?,
    val onWalletDepositOrderError: OnWalletDepositOrderError?
) {
    override fun toString(): String {
        return "PlaceWalletDepositOrder(__typename=$typename, onOrder=$onOrder, onWalletDepositOrderError=$onWalletDepositOrderError)"
    }
}
