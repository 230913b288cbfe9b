/*
 * A serializable wallet with its enabled flag, its currency code and its balance as a Double.
 */
package app.data.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("no.talrebex.jalritia.data.local.entities.UserEntity.WalletEntity")
data class WalletEntity(
    val enabled: Boolean,
    val currency: String,
    val balance: Double,
)
