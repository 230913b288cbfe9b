/*
 * Records when a user deletion was requested and by whom, built from the remote DeletionRequest.
 */
package no.talrebex.jalritia.model

import app.adapter.DeletionRequest
import java.util.Date

data class UserDeletionRequest(
    val requestedAt: Date,
    val source: UserDeletionRequestSource?,
) {

    companion object {
        /**
         * A null remote request gives null; otherwise requestedAt is copied and the requester is
         * mapped, possibly to null.
         */
        fun fromRemote(deletionRequest: DeletionRequest?): UserDeletionRequest? =
            deletionRequest?.let {
                UserDeletionRequest(
                    source = UserDeletionRequestSource.fromRemote(it.requester),
                    requestedAt = it.requestedAt
                )
            }
    }
}
