/*
 * Lists how a wallet can be enabled: disabled, opt-in, forced or unknown.
 */
package app.data.entities

enum class WalletEnablementEntity {
    DISABLED,
    OPT_IN,
    FORCED,
    UNKNOWN,
}
