/*
 * Serializable penalty record; missing fields decode to status NONE and count zero, so an empty
 * object yields the default penalty.
 */
package app.data.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("no.talrebex.jalritia.data.local.entities.UserEntity.PenaltyEntity")
data class PenaltyEntity(
    val penaltyStatus: PenaltyStatusEntity = PenaltyStatusEntity.NONE,
    val penaltyCount: Int = 0,
) {

    override fun toString(): String =
        "PenaltyEntity(penaltyStatus=$penaltyStatus, penaltyCount=$penaltyCount)"

}
