/*
 * Pairs a message string with an integer ttl, both required.
 */
package app.graphql

data class MessageWithTtl(
    val message: String,
    val ttl: Int,
)
