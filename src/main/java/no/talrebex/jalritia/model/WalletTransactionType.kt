/*
 * Maps the remote transaction type enum onto the app's own: the four known values map by name, and
 * any other remote value becomes UNKNOWN.
 */
package no.talrebex.jalritia.model

import app.input.WalletTransactionType as RemoteTransactionType

enum class WalletTransactionType {
    DEBIT,
    CREDIT,
    DEBIT_REFUND,
    CREDIT_REFUND,
    UNKNOWN;

    companion object {
        fun fromRemote(remoteType: RemoteTransactionType) = when (remoteType) {
            RemoteTransactionType.DEBIT -> DEBIT
            RemoteTransactionType.CREDIT -> CREDIT
            RemoteTransactionType.DEBIT_REFUND -> DEBIT_REFUND
            RemoteTransactionType.CREDIT_REFUND -> CREDIT_REFUND
            else -> UNKNOWN
        }
    }
}
