/*
 * Pairs a consent enforcement with a consent type and is serialized by LegalConsentSerializer. The
 * companion builds the two enum serializers once: index 0 holds enforcement and index 1 holds
 * type. LegalConsentSerializer reads them by those positions, so reordering the array changes
 * which enum each element uses.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.data.entities

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.createSimpleEnumSerializer

@Serializable(with = LegalConsentSerializer::class)
data class LegalConsentEntity(
    val enforcement: ConsentEnforcement,
    val type: LegalConsentType,
) {
    companion object {
        @OptIn(ExperimentalSerializationApi::class)
        val serializers: Array<KSerializer<*>> = arrayOf(
                createSimpleEnumSerializer("no.talrebex.jalritia.data.local.entities.ConsentEnforcementEntity", ConsentEnforcement.values()),
                createSimpleEnumSerializer("no.talrebex.jalritia.data.local.entities.LegalConsentTypeEntity", LegalConsentType.values()),
            )
    }
}
