/*
 * Gender values, including OTHER and UNKNOWN.
 */
package app.data.entities

enum class GenderEntity {
    MALE,
    FEMALE,
    OTHER,
    UNKNOWN,
}
