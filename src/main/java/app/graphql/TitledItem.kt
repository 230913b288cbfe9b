/*
 * Holds a single title string, which may be null.
 */
package app.graphql

data class TitledItem(
    val title: String?,
)
