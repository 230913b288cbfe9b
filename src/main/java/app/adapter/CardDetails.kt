/*
 * Holds card display fields as strings, plus expired and removable flags.
 */
package app.adapter

data class CardDetails(
    val displayBrand: String,
    val last4: String,
    val expiresAt: String,
    val expired: Boolean,
    val removable: Boolean,
)
