/*
 * Maps remote price-step types, given as enum values or raw strings, onto the model's UNLOCK,
 * PERIOD and UNKNOWN.
 */
package no.talrebex.jalritia.model

import app.input.RemotePriceMatrixItemType

enum class PriceMatrixItemType {
    UNLOCK, PERIOD, UNKNOWN;

    companion object {
        /**
         * A raw string is matched by exact equality against each remote entry's rawValue, so a
         * differently cased string finds no match and falls back to UNKNOWN.
         */
        fun from(rawValue: String): PriceMatrixItemType =
            from(RemotePriceMatrixItemType.entries.firstOrNull { it.rawValue == rawValue } ?: RemotePriceMatrixItemType.UNKNOWN)

        fun from(priceMatrixItemType: RemotePriceMatrixItemType): PriceMatrixItemType {
            return when (priceMatrixItemType) {
                RemotePriceMatrixItemType.UNLOCK -> UNLOCK
                RemotePriceMatrixItemType.PERIOD -> PERIOD
                RemotePriceMatrixItemType.UNKNOWN -> UNKNOWN
                else -> UNKNOWN
            }
        }
    }
}
