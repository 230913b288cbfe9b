/*
 * Turns the result of placing a wallet deposit order into a WalletTopUpOrder: with an order, its
 * id and mapped payment methods are kept and the error is null; without one, the id is empty, only
 * CARD is offered, and a TOP_UP WalletError carries the remote message, or empty text when none.
 */
package no.talrebex.jalritia.model

import app.graphql.PlaceWalletDepositOrder

data class WalletTopUpOrder(
    val orderId: String,
    val availablePaymentMethods: List<PaymentMethodType>,
    val error: WalletError?,
) {
    companion object {
        fun from(result: PlaceWalletDepositOrder): WalletTopUpOrder {
            return if (result.onOrder != null) {
                WalletTopUpOrder(
                    orderId = result.onOrder.orderId,
                    availablePaymentMethods = PaymentMethodType.paymentMethodsFromRemote(result.onOrder.availablePaymentMethods),
                    error = null,
                )
            } else {
                // No order was placed: report the error and offer card payment only
                WalletTopUpOrder(
                    orderId = "",
                    availablePaymentMethods = listOf(PaymentMethodType.CARD),
                    error = WalletError(WalletErrorSource.TOP_UP, result.onWalletDepositOrderError?.message ?: ""),
                )
            }
        }
    }
}
