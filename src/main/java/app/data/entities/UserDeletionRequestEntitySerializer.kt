/*
 * Serializer for UserDeletionRequestEntity. requestedAt is a required ISO-8601 instant, and source
 * is an optional enum taken from slot 1 of the entity's companion array. deserialize accepts
 * elements in any order and marks each in a bit mask. It throws if requestedAt is absent and
 * substitutes UNKNOWN when source is absent. serialize always writes requestedAt but writes source
 * only when it differs from UNKNOWN or defaults are requested, so UNKNOWN round-trips by being
 * omitted.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.data.entities

import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object UserDeletionRequestEntitySerializer : GeneratedSerializer<UserDeletionRequestEntity> {
    /**
     * The false and true flags match the entity: requestedAt has no default and source does.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("no.talrebex.jalritia.data.local.entities.UserDeletionRequestEntity", this, 2).apply {
        addElement("requestedAt", false)
        addElement("source", true)
    }

    /**
     * The !! fails if the companion's slot 1 was not filled, since the entity's init block is what
     * populates it.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            InstantIso8601Serializer,
            UserDeletionRequestEntity.serializers[1]!!
        )

    override fun deserialize(decoder: Decoder): UserDeletionRequestEntity {
        val serializers = UserDeletionRequestEntity.serializers
        return decoder.decodeStructure(descriptor) {
            var requestedAt: Instant? = null
            var source: UserDeletionSource? = null
            // Bit 0x1 marks requestedAt and 0x2 marks source. Only 0x1 is checked, because source
            // may be absent.
            var seen1 = 0

            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        seen1 = seen1 or 0x1

                        requestedAt = decodeSerializableElement(descriptor, index, InstantIso8601Serializer, requestedAt)
                    }
                    1 -> {
                        seen1 = seen1 or 0x2

                        source = decodeSerializableElement(descriptor, index, serializers[1]!!, source) as UserDeletionSource?
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }

            // requestedAt is required; source falls back to its default
            if ((seen1 and 0x1) != 0x1) throwMissingFieldException(seen1, 0x1, descriptor)
            // Input with only requestedAt gives seen1 = 0x1, which passes the check, and source
            // becomes UNKNOWN.
            UserDeletionRequestEntity(requestedAt = requestedAt!!, source = source ?: UserDeletionSource.UNKNOWN)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: UserDeletionRequestEntity) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(descriptor, 0, InstantIso8601Serializer, value.requestedAt)
            // Skipping UNKNOWN is consistent with deserialize, which maps a missing source back to
            // UNKNOWN.
            if (shouldEncodeElementDefault(descriptor, 1) || value.source != UserDeletionSource.UNKNOWN) {
                encodeSerializableElement(descriptor, 1, UserDeletionRequestEntity.serializers[1] as KSerializer<UserDeletionSource>, value.source)
            }
        }
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
