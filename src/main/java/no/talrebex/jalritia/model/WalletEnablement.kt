/*
 * Mirrors the remote wallet enablement setting; fromRemote maps the three values it names to the
 * same-named entries and sends any other remote value to UNKNOWN.
 */
package no.talrebex.jalritia.model

import app.input.WalletEnablement2 as RemoteWalletEnablement

enum class WalletEnablement {
    DISABLED,
    OPT_IN,
    FORCED,
    UNKNOWN;

    companion object {
        fun fromRemote(remote: RemoteWalletEnablement): WalletEnablement {
            return when (remote) {
                RemoteWalletEnablement.DISABLED -> DISABLED
                RemoteWalletEnablement.OPT_IN -> OPT_IN
                RemoteWalletEnablement.FORCED -> FORCED
                else -> UNKNOWN
            }
        }
    }
}
