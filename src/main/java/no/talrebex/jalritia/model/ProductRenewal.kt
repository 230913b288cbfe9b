/*
 * Turns a remote renewal record into one of four sealed renewal states, each carrying the
 * product's id; from never produces the stub state.
 */
package no.talrebex.jalritia.model

import app.adapter.ProductRenewal2
import java.util.Date

/** The renewal state of one of the user's products. */
sealed class ProductRenewal {
    abstract val productId: ProductId

    companion object {
        /** An unknown renewal type gives null. */
        fun from(remote: ProductRenewal2): ProductRenewal? =
            remote.pendingRenewal?.let { ProductRenewalPending(ProductId(it.product.id)) }
                ?: remote.scheduledRenewal?.let {
                    // Pending is tried first, then scheduled, then failed, so a record with
                    // several set yields the first one; a missing price becomes 0.0 here, and
                    // below a missing name becomes empty.
                    ProductRenewalScheduled(ProductId(it.product.id), it.product.price ?: 0.0, it.scheduledAt)
                }
                ?: remote.failedRenewal?.let { ProductRenewalFailed(ProductId(it.product.id), it.product.name.orEmpty()) }
    }
}

data class ProductRenewalPending(override val productId: ProductId) : ProductRenewal()

data class ProductRenewalScheduled(
    override val productId: ProductId,
    val productPrice: Double,
    val scheduledAt: Date,
) : ProductRenewal()

data class ProductRenewalFailed(override val productId: ProductId, val productName: String) : ProductRenewal()

data class ProductRenewalStub(override val productId: ProductId) : ProductRenewal()
