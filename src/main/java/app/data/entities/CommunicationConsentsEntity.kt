/*
 * A user's communication consents under a fixed serial name. A flag missing from the data decodes
 * as false, so that consent counts as not given.
 */
package app.data.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("no.talrebex.jalritia.data.local.entities.UserEntity.CommunicationConsentsEntity")
data class CommunicationConsentsEntity(
    val agreedToReceiveEmail: Boolean = false,
    val agreedToReceiveExternalPromotions: Boolean = false,
    val agreedToSendDataToThirdParties: Boolean = false,
    val enabledPushNotifications: Boolean = false,
)
