/*
 * Lists five renewal opt methods as constants, with no behaviour attached.
 */
package no.talrebex.jalritia.model

enum class ProductRenewalOptMethod {
    DISABLED,
    OPT_IN,
    OPT_OUT,
    AUTOMATIC,
    NONE,
}
