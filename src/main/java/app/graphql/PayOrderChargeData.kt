package app.graphql

import D4.B_2

data class PayOrderChargeData(val payOrderCharge: PayOrderCharge) : B_2 {
    /**
     * Prints "Data" rather than the class name.
     */
    override fun toString(): String = "Data(payOrderCharge=$payOrderCharge)"
}
