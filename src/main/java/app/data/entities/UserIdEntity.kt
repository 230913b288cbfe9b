/*
 * Inline serializable wrapper for a user id, encoded as the bare string.
 */
package app.data.entities

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
public value class UserIdEntity constructor(public val value: String) {
   public companion object
}
