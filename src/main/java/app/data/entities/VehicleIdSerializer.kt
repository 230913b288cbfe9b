/*
 * Serializes VehicleId as an inline value, so the id appears in the output as a bare string rather
 * than a nested structure. The companion holds the single instance and the inline descriptor that
 * both methods use.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.data.entities

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.InlineClassDescriptor

@OptIn(InternalSerializationApi::class)
@Suppress("BooleanMethodIsAlwaysInverted", "BooleanLiteralArgument")
internal class VehicleIdSerializer :
    GeneratedSerializer<VehicleId> {
    override fun serialize(
        encoder: Encoder,
        obj: VehicleId,
    ) {
        val serialDesc = descriptor
        // encodeInline returns the encoder for the wrapped value; VehicleId("42"), for example, is
        // written as "42".
        val output = encoder.encodeInline(serialDesc)
        output.encodeString(obj.value)
    }

    override fun deserialize(decoder: Decoder): VehicleId {
        val serialDesc = descriptor

        // Reads the bare string and wraps it in a VehicleId again.
        val input = decoder.decodeInline(serialDesc)
        return VehicleId(input.decodeString())
    }

    override val descriptor: SerialDescriptor get() = Companion.descriptor

    companion object {
        /**
         * Declared before descriptor because the descriptor takes it at construction; in the other
         * order it would receive null.
         */
        val instance: VehicleIdSerializer =
            VehicleIdSerializer()

        val descriptor = InlineClassDescriptor(
            "no.talrebex.jalritia.data.local.entities.VehicleEntity.VehicleId", instance,
        ).apply {
            addElement("value", false)
        }
    }

    /**
     * The single element is the wrapped string.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf( // Order matches the descriptor's element indices
        String.serializer(),
    )

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
