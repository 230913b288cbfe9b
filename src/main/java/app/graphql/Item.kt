/*
 * Carries only a GraphQL type name for an item.
 */
package app.graphql

data class Item(
    val typeName: String
)
