package no.talrebex.jalritia.model

import app.input.RemotePriceMatrixItemType

enum class PriceMatrixItemType {
    UNLOCK, PERIOD, UNKNOWN;

    companion object {
        fun from(priceMatrixItemType: RemotePriceMatrixItemType): PriceMatrixItemType {
            // Any remote value without a matching case maps to UNKNOWN, so new remote types never
            // throw here.
            return when (priceMatrixItemType) {
                RemotePriceMatrixItemType.UNLOCK -> UNLOCK
                RemotePriceMatrixItemType.PERIOD -> PERIOD
                RemotePriceMatrixItemType.UNKNOWN -> UNKNOWN
                else -> UNKNOWN
            }
        }
    }
}
