package app.graphql

import com.apollographql.apollo3.api.Operation


/**
 * detachPartnerAccount is non-null. toString prints "Data" rather than the class name.
 */
data class DetachPartnerAccountData(
    val detachPartnerAccount: DetachPartnerAccount
) : Operation.Data {
    override fun toString() = "Data(detachPartnerAccount=$detachPartnerAccount)"
}
