/*
 * How renewal is opted into: disabled, opt-in, opt-out, automatic, or none.
 */
package app.data.entities

enum class ProductRenewalOptMethodEntity {
    DISABLED,
    OPT_IN,
    OPT_OUT,
    AUTOMATIC,
    NONE,
}
