/*
 * Fine branch of an invoice, holding only its description text.
 */
package app.graphql

data class OnInvoiceFine(
    val description: String,
)
