package app.graphql

import app.api.OperationData

/**
 * detachPartnerAccount is non-null. toString prints "Data" rather than the class name.
 */
data class DetachPartnerAccountData(
    val detachPartnerAccount: DetachPartnerAccount
) : OperationData {
    override fun toString() = "Data(detachPartnerAccount=$detachPartnerAccount)"
}
