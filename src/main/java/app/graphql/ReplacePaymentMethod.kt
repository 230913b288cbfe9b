/*
 * Reply of replacePaymentMethod: its __typename plus the parsed payment setup session fields as a
 * FragmentRef.
 */
package app.graphql

import app.adapter.FragmentRef

data class ReplacePaymentMethod(
    val typeName: String,
    val paymentSetupSessionFields: FragmentRef
) {
    override fun toString(): String =
        "ReplacePaymentMethod(__typename=$typeName, paymentSetupSessionFields=$paymentSetupSessionFields)"
}
