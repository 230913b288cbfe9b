/*
 * Wraps a product identifier string as an inline value, serialized by ProductIdEntitySerializer.
 */
package app.data.entities

import kotlinx.serialization.Serializable

@Serializable(with = ProductIdEntitySerializer::class)
@JvmInline
value class ProductIdEntity(val value: String)
