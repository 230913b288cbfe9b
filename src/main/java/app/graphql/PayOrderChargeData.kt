package app.graphql

import com.apollographql.apollo3.api.Operation


data class PayOrderChargeData(val payOrderCharge: PayOrderCharge) : Operation.Data {
    /**
     * Prints "Data" rather than the class name.
     */
    override fun toString(): String = "Data(payOrderCharge=$payOrderCharge)"
}
