/*
 * The named partners, plus UNKNOWN.
 */
package app.data.entities

enum class PartnerIdEntity {
    MILAN_ATM,
    OBOS,
    UNKNOWN,
}
