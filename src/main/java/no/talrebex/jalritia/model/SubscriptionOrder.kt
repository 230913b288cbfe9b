/*
 * Converts three order-related mutation responses into either a local subscription order or a
 * thrown exception. Each fromRemote overload branches on the response's GraphQL typename. An
 * "Order" payload goes to from(SubscriptionOrderFields), and a known error payload is wrapped in
 * its matching server error and thrown. Any other typename is logged and thrown as a generic
 * platform error. Callers therefore get either a complete order or an exception, never null.
 */
package no.talrebex.jalritia.model

import app.adapter.SubscriptionOrderFields
import graphql.ApplyDiscountCodeResponse
import app.graphql.ApplyPartnerDiscount
import graphql.ItemPricingAdapter
import logging.AppLog

data class SubscriptionOrder(
    val orderId: String,
    val orderLines: List<OrderLine>,
    val discount: Discount?,
    val amount: Double,
    val availablePaymentMethods: List<PaymentMethodType>
) {
    companion object {

        fun fromRemote(orderResponse: ItemPricingAdapter): SubscriptionOrder {
            when (orderResponse.typename) {
                "Order" -> {
                    // The !! relies on the typename: an "Order" typename is expected to carry the
                    // order payload, and if it is missing a NullPointerException is thrown
                    // instead.
                    return from(orderResponse.order!!.subscriptionOrderFields)
                }
                "SubscriptionOrderError" -> throw SubscriptionOrderServerError.from(
                    orderResponse.error!!
                )
                else -> {
                    AppLog.i("Unknown placeSubscriptionOrder response type: ${orderResponse.typename}")
                    // Unrecognised response shapes surface as the generic server error code rather
                    // than a specific one.
                    throw UipPlatformError(UipPlatformError.ServerErrorCode.ERR_GENERIC)
                }
            }
        }

        fun fromRemote(applyDiscountCodeResponse: ApplyDiscountCodeResponse): SubscriptionOrder {
            when (applyDiscountCodeResponse.typename) {
                "Order" -> {
                    return from(applyDiscountCodeResponse.onOrder!!.subscriptionOrderFields)
                }
                "DiscountCodeError" -> {
                    throw DiscountCodeServerError.from(applyDiscountCodeResponse.onDiscountCodeError!!)
                }
                else -> {
                    AppLog.i("Unknown applyDiscountCode response type: ${applyDiscountCodeResponse.typename}")
                    throw UipPlatformError(UipPlatformError.ServerErrorCode.ERR_GENERIC)
                }
            }
        }

        fun fromRemote(result: ApplyPartnerDiscount): SubscriptionOrder {
            when (result.typename) {
                "Order" -> {
                    return from(result.order!!.subscriptionOrderFields)
                }
                "PartnerDiscountError" -> {
                    throw ApplyPartnerDiscountServerError.from(result.partnerDiscountError!!)
                }
                else -> {
                    AppLog.i("Unknown applyPartnerDiscount response: ${result.typename}")
                    throw UipPlatformError(UipPlatformError.ServerErrorCode.ERR_GENERIC)
                }
            }
        }

        fun from(order: SubscriptionOrderFields): SubscriptionOrder {
            return SubscriptionOrder(
                orderId = order.orderId,
                orderLines = order.orderLines.nodes.filterNotNull().map { OrderLine.fromRemote(it) },
                discount = order.discount?.discountFields?.let { Discount.from(it) },
                amount = order.amount ?: 0.0,
                availablePaymentMethods = PaymentMethodType.paymentMethodsFromRemote(order.paymentMethods)
            )
        }
    }
}
