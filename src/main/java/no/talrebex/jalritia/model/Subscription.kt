/*
 * Builds the local subscription model from remote subscription fields and translates the remote
 * status into a local one. It also supplies a fixed sample subscription built around
 * Product.mock().
 */
package no.talrebex.jalritia.model

import app.adapter.SubscriptionFields
import app.input.RemoteSubscriptionStatus
import app.jalritia.util.DateTimeUtils
import java.util.Date

data class Subscription(
    val id: String? = null,
    val activeFrom: Date? = null,
    val activeTo: Date? = null,
    val product: Product? = null,
    val subscriptionStatus: SubscriptionStatus? = null
) {

    companion object {

        /**
         * Refunded and ended remote subscriptions both become DISABLED, while a null status or any
         * unlisted value becomes UNKNOWN, so this never returns null.
         */
        private fun fromRemoteStatus(status: RemoteSubscriptionStatus?): SubscriptionStatus {
            return when (status) {
                RemoteSubscriptionStatus.PENDING_ACTIVATION -> SubscriptionStatus.PENDING
                RemoteSubscriptionStatus.ACTIVATED -> SubscriptionStatus.ACTIVATED
                RemoteSubscriptionStatus.REFUNDED -> SubscriptionStatus.DISABLED
                RemoteSubscriptionStatus.ENDED -> SubscriptionStatus.DISABLED
                else -> SubscriptionStatus.UNKNOWN
            }
        }

        fun from(subscriptionFields: SubscriptionFields): Subscription {
            return Subscription(
                id = subscriptionFields.id,
                activeFrom = subscriptionFields.activeFrom,
                activeTo = subscriptionFields.activeTo,
                product = subscriptionFields.product?.itemDetails?.let {
                    Product.from(it)
                },
                subscriptionStatus = fromRemoteStatus(subscriptionFields.status)
            )
        }

        /**
         * Returns a fixed subscription with id "1" and ACTIVATED status. activeTo is offset from
         * the current time, so two calls can produce different dates.
         */
        fun mock(): Subscription {
            return Subscription(
                id = "1",
                activeFrom = DateTimeUtils.dateBefore(99999999),
                activeTo = DateTimeUtils.dateAfter(99999999, Date()),
                product = Product.mock(),
                subscriptionStatus = SubscriptionStatus.ACTIVATED
            )
        }
    }
}
