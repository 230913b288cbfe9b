/*
 * Picks the icon and colour resources shown for a transaction type.
 */
package no.talrebex.jalritia.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import no.talrebex.jalritia.R

enum class WalletTransactionTypeImage(@param:DrawableRes val drawableResId: Int, @param:ColorRes val colorResId: Int) {
    PLUS(R.drawable.ic_plus, R.color.colorTransactionPlus),
    MINUS(R.drawable.ic_minus, R.color.colorTransactionMinus),
    /**
     * Zero is never a valid resource id, so callers must handle UNKNOWN before loading either
     * resource.
     */
    UNKNOWN(0, 0);

    companion object {
        /**
         * CREDIT and DEBIT_REFUND show a minus, and DEBIT and CREDIT_REFUND show a plus; null and
         * UNKNOWN give UNKNOWN.
         */
        fun from(type: WalletTransactionType?) = when (type) {
            WalletTransactionType.CREDIT,
            WalletTransactionType.DEBIT_REFUND -> MINUS
            WalletTransactionType.DEBIT,
            WalletTransactionType.CREDIT_REFUND -> PLUS
            else -> UNKNOWN
        }
    }
}
