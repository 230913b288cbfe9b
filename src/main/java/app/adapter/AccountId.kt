/*
 * Holds a single id string and nothing else.
 */
package app.adapter

data class AccountId(
    val id: String,
)
