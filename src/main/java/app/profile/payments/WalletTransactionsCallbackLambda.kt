/*
 * Serves WalletTransactionsFragment as one callable. Arity 0 opens the receipt for a tapped order
 * token, and any other value submits a transaction list to the adapter.
 */
package app.profile.payments

import no.talrebex.jalritia.ui.profile.ProfileActivity

internal class WalletTransactionsCallbackLambda(
    private val owner: WalletTransactionsFragment,
    private val arity: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (arity) {
            0 -> {
                // The casts throw if the argument has the wrong type or the host activity is not
                // ProfileActivity.
                val p1 = p1 as String
                (owner.activity as ProfileActivity).openReceipt(p1)
            }
            else -> {
                val p1 = p1 as List<WalletTransactionListItemUi>
                owner.adapter.value.submitList(p1)
            }
        }
    }
}
