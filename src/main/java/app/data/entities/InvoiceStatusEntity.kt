/*
 * Invoice states, from draft through paid, void, uncollectible and failed collection.
 */
package app.data.entities

enum class InvoiceStatusEntity {
    DRAFT,
    OPEN,
    PAID,
    VOID,
    UNCOLLECTIBLE,
    COLLECTION_FAILED,
    UNKNOWN,
}
