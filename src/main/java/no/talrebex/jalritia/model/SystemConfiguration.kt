/*
 * Holds settings mapped from the remote configuration.
 */
package no.talrebex.jalritia.model

import app.graphql.ConfigurationData

/**
 * The system configuration, mapped from the remote configuration.
 */
data class SystemConfiguration(
    val showAgreedToSendDataToThirdParties: Boolean = false
) {
    companion object {
        fun fromRemote(remote: ConfigurationData): SystemConfiguration {
            return SystemConfiguration(
                showAgreedToSendDataToThirdParties = remote.showAgreedToSendDataToThirdPartiesCheckbox ?: false
            )
        }
    }

}
