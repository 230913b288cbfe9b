/*
 * Converts a remote matrix step into a PriceMatrixItem, copying price, period count and duration
 * as they are.
 */
package no.talrebex.jalritia.model

import app.adapter.MatrixStep as RemotePriceMatrixItem

data class PriceMatrixItem(
    val type: PriceMatrixItemType,
    val pricePerPeriod: Double,
    val numberOfPeriods: Int,
    val periodDurationInMin: Int
) {

    companion object {

        fun from(priceMatrixItem: RemotePriceMatrixItem): PriceMatrixItem {

            // The type goes through PriceMatrixItemType.from, so a type it does not recognise
            // becomes UNKNOWN instead of failing.
            val type = PriceMatrixItemType.from(priceMatrixItem.type)

            return PriceMatrixItem(
                type,
                priceMatrixItem.pricePerPeriod,
                priceMatrixItem.numberOfPeriods,
                priceMatrixItem.periodDurationInMin
            )
        }
    }
}
