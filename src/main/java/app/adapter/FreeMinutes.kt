/*
 * Holds used and total counts as Ints.
 */
package app.adapter

data class FreeMinutes(
    val used: Int,
    val total: Int,
)
