package no.talrebex.jalritia.model

/**
 * Identifies a product of the catalogue.
 */
@JvmInline
value class ProductId(val value: String)
