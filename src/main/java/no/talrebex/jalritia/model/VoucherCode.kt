/*
 * Wraps a voucher code string in its own type, unchecked.
 */
package no.talrebex.jalritia.model

@JvmInline
value class VoucherCode(val value: String)
