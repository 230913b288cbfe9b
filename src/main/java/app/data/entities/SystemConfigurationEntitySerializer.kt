/*
 * Encodes ConfigurationEntity, which has a single optional boolean. serialize writes it only when
 * it is true or the format forces defaults, so a false value with defaults off produces a
 * structure with no elements. deserialize reads it back, leaving false when it is absent, and
 * passes the seen mask to the constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.data.entities

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
@Suppress("BooleanMethodIsAlwaysInverted", "BooleanLiteralArgument")
internal object SystemConfigurationEntitySerializer : GeneratedSerializer<ConfigurationEntity> {
    /**
     * One element, marked optional.
     */
    override val descriptor = PluginGeneratedSerialDescriptor(
        "no.talrebex.jalritia.data.local.entities.SystemEntity.ConfigurationEntity", this, 1,
    ).apply {
        addElement(
            ConfigurationEntity::showAgreedToSendDataToThirdParties.name,
            true,
        )
    }

    override fun serialize(
        encoder: Encoder,
        obj: ConfigurationEntity,
    ) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        output.apply {
            val showAgreedToSendDataToThirdPartiesFlag =
                shouldEncodeElementDefault(descriptor, 0)
            // With defaults off, true is written and false is left out.
            if (showAgreedToSendDataToThirdPartiesFlag || obj.showAgreedToSendDataToThirdParties) {
                encodeBooleanElement(serialDesc, 0, obj.showAgreedToSendDataToThirdParties)
            }
        }
        output.endStructure(serialDesc)
    }

    override fun deserialize(decoder: Decoder): ConfigurationEntity {
        val serialDesc = descriptor

        val input = decoder.beginStructure(serialDesc)
        var serializedShowAgreedToSendDataToThirdParties = false
        // Becomes 0x1 only if the element is present in the input.
        var seenFlags = 0
        var loopCondition = true
        // Repeated keys overwrite earlier values; any index other than 0 raises
        // UnknownFieldException.
        while (loopCondition) {
            when (val elementIndex = input.decodeElementIndex(serialDesc)) {
                CompositeDecoder.DECODE_DONE -> loopCondition = false
                0 -> {
                    serializedShowAgreedToSendDataToThirdParties = input.decodeBooleanElement(serialDesc, 0)
                    seenFlags = seenFlags or 0x1
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }

        input.endStructure(serialDesc)
        // The mask comes first, then the value, matching the constructor's parameter order.
        return ConfigurationEntity(seenFlags, serializedShowAgreedToSendDataToThirdParties)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf( // Order matches the descriptor's element indices
        Boolean.serializer(),
    )

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
