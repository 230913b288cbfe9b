/*
 * Builds a CheckoutSession, which holds only a redirect URL, from two kinds of remote result. The
 * result's typename picks whether the Stripe or the Payex fragment is read. from(checkout) fails
 * on an unknown type, while fromRemote tolerates one.
 */
package no.talrebex.jalritia.model

import app.adapter.FragmentRef
import app.graphql.PayOrderCheckout
import logging.AppLog

data class CheckoutSession(
    val redirectUrl: String
) {
    companion object {
        fun from(checkout: PayOrderCheckout): CheckoutSession {
            // If the typename matches but its fragment is null, !! throws instead of falling
            // through to else.
            return when (checkout.typename) {
                "CheckoutSessionStripe" ->
                    CheckoutSession(checkout.stripeSession!!.redirectUrl)

                "CheckoutSessionPayex" ->
                    CheckoutSession(checkout.payexSession!!.redirectUrl)

                else -> {
                    // An unrecognised checkout type is logged and then raised as a generic
                    // platform error, so this path never returns a session without a URL.
                    AppLog.i("Unknown payOrderCheckout response type: ${checkout.typename}")
                    throw UipPlatformError(UipPlatformError.ServerErrorCode.ERR_GENERIC)
                }
            }
        }

        /**
         * Unlike from, an unrecognised setup type gives an empty redirect URL instead of throwing.
         */
        fun fromRemote(result: FragmentRef) =
            CheckoutSession(
                when (result.typename) {
                    "SetupSessionStripe" -> result.stripeSession!!.redirectUrl
                    "SetupSessionPayex" -> result.payexSession!!.redirectUrl
                    else -> ""
                }
            )
    }
}

// The names from(checkout) reads the remote checkout by.
private val PayOrderCheckout.typename get() = __typename
private val PayOrderCheckout.stripeSession get() = onCheckoutSessionStripe
private val PayOrderCheckout.payexSession get() = onCheckoutSessionPayex
