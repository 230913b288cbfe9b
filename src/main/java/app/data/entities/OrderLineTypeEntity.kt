/*
 * Kinds of order line: subscription, registration fee, or UNKNOWN.
 */
package app.data.entities

enum class OrderLineTypeEntity {
    SUBSCRIPTION,
    REGISTRATION_FEE,
    UNKNOWN,
}
