/*
 * Maps a RemotePriceMatrix to the model, converting each item through PriceMatrixItem.from in
 * order and copying the infinite-last-period flag unchanged.
 */
package no.talrebex.jalritia.model

import app.adapter.RemotePriceMatrix

data class PriceMatrix(
    val items: List<PriceMatrixItem>,
    val isLastPeriodInfinite: Boolean
) {
    companion object {
        fun from(priceMatrix: RemotePriceMatrix): PriceMatrix {
            val items = priceMatrix.items.map(PriceMatrixItem.Companion::from)
            val isLastPeriodInfinite = priceMatrix.isLastPeriodInfinite
            return PriceMatrix(items, isLastPeriodInfinite)
        }
    }
}
