/*
 * Records when a user deletion was requested and its source, with the source defaulting to
 * UNKNOWN. The companion's two-slot serializer array is filled only at index 1, with the source
 * enum serializer. Slot 0 stays null, and the serializer object uses InstantIso8601Serializer
 * directly for requestedAt.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.data.entities

import kotlinx.datetime.Instant
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.createSimpleEnumSerializer

@Serializable(with = UserDeletionRequestEntitySerializer::class)
data class UserDeletionRequestEntity(
    val requestedAt: Instant,
    val source: UserDeletionSource = UserDeletionSource.UNKNOWN,
) {
    companion object {
        @OptIn(ExperimentalSerializationApi::class)
        val serializers: Array<KSerializer<*>?> =
            arrayOfNulls(2)

        /**
         * The init block runs when the companion is initialized, so serializers[1] is set before
         * any read through the companion.
         */
        init {
            serializers[1] = createSimpleEnumSerializer("no.talrebex.jalritia.data.local.entities.UserDeletionRequestEntity.SourceEntity", UserDeletionSource.values())
        }
    }
}
