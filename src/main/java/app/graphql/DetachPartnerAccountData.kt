/*
 * Top-level result of the partner-account detach mutation; detachPartnerAccount is non-null, and
 * toString prints it under the label Data.
 */
package app.graphql

import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Mutation


data class DetachPartnerAccountData(
    val detachPartnerAccount: DetachPartnerAccount
) : Mutation.Data {
    override fun toString() = "Data(detachPartnerAccount=$detachPartnerAccount)"
}
