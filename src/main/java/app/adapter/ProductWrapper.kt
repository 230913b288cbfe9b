/*
 * Wraps an optional TripItem under the product field, which may be null.
 */
package app.adapter

data class ProductWrapper(
    val product: TripItem?,
)
