/*
 * Who asked for a user deletion, mapped from the remote Requester enum.
 */
package no.talrebex.jalritia.model

import app.input.Requester

enum class UserDeletionRequestSource {
    USER,
    ADMINISTRATOR;

    companion object {

        /**
         * Null, and any Requester other than these two, maps to null rather than to a default.
         */
        fun fromRemote(requester: Requester?): UserDeletionRequestSource? = when (requester) {
            Requester.ADMINISTRATOR -> ADMINISTRATOR
            Requester.USER -> USER
            else -> null
        }
    }
}
