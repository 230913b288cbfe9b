/*
 * Holds a pair of display texts: an item's info and its price.
 */
package no.talrebex.jalritia.model

data class PriceMatrixLine(
    val itemInfoText: String, val itemPriceText: String
)
