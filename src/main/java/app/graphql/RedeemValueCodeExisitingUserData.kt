/*
 * Wraps the redeemed user; unlike the sibling Data classes, it implements no Mutation.Data.
 */
package app.graphql

data class RedeemValueCodeExisitingUserData(
    val user: User2
) {
    override fun toString() = "RedeemValueCodeExisitingUser(user=$user)"
}
