/*
 * Holds a required id and an optional title.
 */
package app.adapter

data class IdAndTitle(
    val id: String,
    val title: String?,
)
