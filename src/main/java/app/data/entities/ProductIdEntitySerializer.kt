/*
 * Encodes ProductIdEntity as its bare String value rather than as a nested object. The inline
 * descriptor tells formats to treat the wrapper as its single element. Because deserialize and
 * serialize go through decodeInline and encodeInline, a product id reads and writes exactly as a
 * plain string. The descriptor name is the serial name that formats report.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.data.entities

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.InlineClassDescriptor

public object ProductIdEntitySerializer : GeneratedSerializer<ProductIdEntity> {

    override val descriptor: SerialDescriptor

    init {
        val inlineDescriptor = InlineClassDescriptor("no.talrebex.jalritia.data.local.entities.ProductIdEntity", this)
        // Passing false marks value as required, whereas TripIdEntitySerializer passes true for
        // its matching element.
        inlineDescriptor.addElement("value", false)
        descriptor = inlineDescriptor
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer())
    }

    override fun deserialize(decoder: Decoder): ProductIdEntity {
        return ProductIdEntity(decoder.decodeInline(descriptor).decodeString(), )
    }

    override fun serialize(encoder: Encoder, obj: ProductIdEntity) {
        encoder.encodeInline(descriptor).encodeString(obj.value)
    }
}
