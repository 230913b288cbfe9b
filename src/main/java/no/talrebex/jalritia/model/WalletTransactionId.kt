/*
 * Gives transaction ids their own type while storing just the string.
 */
package no.talrebex.jalritia.model

@JvmInline
value class WalletTransactionId(val value: String)
