/*
 * Payment method kinds, including CARD and UNKNOWN.
 */
package app.data.entities

enum class PaymentMethodTypeEntity {
    CARD,
    BLIK,
    UNKNOWN,
}
