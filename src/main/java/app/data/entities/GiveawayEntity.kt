/*
 * Serializable record holding one giveaway id, whose serial name is fixed independently of this
 * package.
 */
package app.data.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("no.talrebex.jalritia.data.local.entities.UserEntity.GiveawayEntity")
data class GiveawayEntity(
    val id: String
) {
    override fun toString(): String = "GiveawayEntity(id=$id)"
}
