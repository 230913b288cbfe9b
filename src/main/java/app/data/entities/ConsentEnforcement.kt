/*
 * How a consent is enforced: hidden, required or optional.
 */
package app.data.entities

enum class ConsentEnforcement {
    HIDDEN,
    REQUIRED,
    OPTIONAL,
}
