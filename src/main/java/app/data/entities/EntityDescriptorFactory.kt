/*
 * Builds kotlinx.serialization serializers for one enum and several sealed entity hierarchies,
 * choosing which one by an integer kind. Each instance is a function object, so the serializer is
 * only created when the instance is invoked. The companion keeps one instance per kind, and kinds
 * outside 0 to 4 fall back to the Product3 serializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.data.entities

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.EnumSerializer

class EntityDescriptorFactory(
    val kind: Int
) : () -> KSerializer<*> {

    /**
     * For kinds 0 to 4, each call constructs a new serializer instance rather than reusing an
     * earlier one.
     */
    override fun invoke(): KSerializer<*> = when (kind) {
        0 -> EnumSerializer<AreaTypeEntity>(
            "no.talrebex.jalritia.data.local.entities.AreaTypeEntity",
            AreaTypeEntity.values()
        )
        // Subclasses and their serializers are matched by position, so both arrays must list the
        // same classes in the same order; the trailing empty array means no class annotations.
        1 -> SealedClassSerializer(
            "no.talrebex.jalritia.data.local.entities.PartnerAccountEntity",
            PartnerAccountEntity::class,
            arrayOf(
                MilanAtmCardEntity::class,
                UnknownPartnerAccount2::class
            ),
            arrayOf(
                MilanAtmCardEntity.serializer(),
                UnknownPartnerAccount2.serializer()
            ),
            emptyArray()
        )
        2 -> SealedClassSerializer(
            "no.talrebex.jalritia.data.local.entities.PaymentDocumentEntity",
            OrderEntityBase::class,
            arrayOf(
                PostTripInvoiceEntity::class,
                PostTripOrderEntity::class
            ),
            arrayOf(
                PostTripInvoiceEntity.serializer(),
                PostTripOrderEntity.serializer()
            ),
            emptyArray()
        )
        3 -> SealedClassSerializer(
            "no.talrebex.jalritia.data.local.entities.PaymentMethodEntity",
            PaymentMethodEntity::class,
            arrayOf(
                CardPaymentMethod2::class,
                Product3::class
            ),
            arrayOf(
                CardPaymentMethod2.serializer(),
                Product3.serializer()
            ),
            emptyArray()
        )
        // Failed and pending renewals use the named serializer objects instead of generated ones,
        // so those objects define how the two subtypes are encoded.
        4 -> SealedClassSerializer(
            "no.talrebex.jalritia.data.local.entities.ProductRenewalEntity",
            ProductRenewalEntity::class,
            arrayOf(
                ProductRenewalFailedEntity::class,
                ProductRenewalPendingEntity::class,
                ProductRenewalScheduledEntity::class,
                ProductRenewalStubEntity::class
            ),
            arrayOf(
                ProductRenewalFailedSerializer,
                ProductRenewalPendingSerializer,
                ProductRenewalScheduledEntity.serializer(),
                ProductRenewalStubEntity.serializer()
            ),
            emptyArray()
        )
        else -> Product3.serializer()
    }

    companion object {
        val areaTypeEntity = EntityDescriptorFactory(0)
        val partnerAccountEntity = EntityDescriptorFactory(1)
        val paymentDocumentEntity = EntityDescriptorFactory(2)
        val paymentMethodEntity = EntityDescriptorFactory(3)
        val productRenewalEntity = EntityDescriptorFactory(4)
        /**
         * Kind 5 has no branch of its own and reaches the else case, which yields Product3's
         * serializer.
         */
        val fallbackEntity = EntityDescriptorFactory(5)
    }
}
