/*
 * Holds a single required string, current, with no other data.
 */
package app.adapter

data class Slug(
    val current: String,
)
