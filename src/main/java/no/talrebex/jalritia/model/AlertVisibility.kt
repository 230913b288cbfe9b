/*
 * Maps the remote alert visibility to PUBLIC_ALL or PUBLIC_WEB, and any other remote value to
 * OTHER.
 */
package no.talrebex.jalritia.model

import app.input.SystemAlertVisibility as RemoteAlertVisibility

enum class AlertVisibility {
    PUBLIC_ALL,
    PUBLIC_WEB,
    OTHER,
    ;
    companion object {
        fun fromRemote(visibility: RemoteAlertVisibility) = when (visibility) {
            RemoteAlertVisibility.PUBLIC_ALL -> PUBLIC_ALL
            RemoteAlertVisibility.PUBLIC_WEB -> PUBLIC_WEB
            else -> OTHER
        }
    }
}
