/*
 * Kinds of order line; OrderLine.fromRemote maps unmatched remote types to UNKNOWN.
 */
package no.talrebex.jalritia.model

enum class OrderLineType {
    SUBSCRIPTION,
    REGISTRATION_FEE,
    UNKNOWN,
}
