/*
 * Whether a product is absolute or relative.
 */
package app.data.entities

enum class ProductTypeEntity {
    ABSOLUTE,
    RELATIVE,
}
