/*
 * Converts between the model Product and the stored ProductEntity in both directions, walking the
 * nested partners and price matrices. Enums are matched by constant name, so renaming a constant
 * on one side changes how stored rows read back. Validity dates become Timestamps on the way in
 * and Dates again on the way out. The two directions are written separately, so a field survives a
 * round trip only if both toEntity and toModel copy it.
 */
package app.mappers

import app.data.entities.ConnectionPriceMatrixTypeEntity
import app.data.entities.ItemEntity
import app.data.entities.PartnerEntity
import app.data.entities.PartnerIdEntity
import app.data.entities.PriceMatrixEntity
import app.data.entities.PriceMatrixItemType as PriceMatrixItemTypeEntity
import app.data.entities.PriceMatrixToVehicleCategoryEntity
import app.data.entities.ProductEntity
import app.data.entities.ProductIdEntity
import app.data.entities.ProductRenewalOptMethodEntity
import app.data.entities.ProductTypeEntity
import app.data.entities.VehicleCategoryEntity
import java.util.Date
import no.talrebex.jalritia.model.Partner
import no.talrebex.jalritia.model.PartnerId
import no.talrebex.jalritia.model.PriceMatrix
import no.talrebex.jalritia.model.PriceMatrixItem
import no.talrebex.jalritia.model.PriceMatrixItemType
import no.talrebex.jalritia.model.PriceMatrixToVehicleCategory
import no.talrebex.jalritia.model.Product
import no.talrebex.jalritia.model.ProductId
import no.talrebex.jalritia.model.ProductRenewalOptMethod
import no.talrebex.jalritia.model.ProductType
import no.talrebex.jalritia.model.VehicleCategory
import time.Timestamp

/**
 * A product as the user and trip caches store it, and back. Enums go by constant name; a name the
 * other side lacks becomes its UNKNOWN (or default) value.
 */
object ProductMapper {
    /**
     * Partner ids, price item types, matrix types and vehicle categories fall back to the entity's
     * UNKNOWN when no name matches. An unmatched product type has no fallback and becomes null.
     * The renewal method goes through valueOf, which throws IllegalArgumentException unless both
     * enums have the name. A period duration widens from Int minutes to Long, so 30 becomes 30L.
     * Null partner or matrix lists stay null and empty ones stay empty.
     */
    fun toEntity(product: Product): ProductEntity = ProductEntity(
        id = ProductIdEntity(product.id.value),
        name = product.name,
        price = product.price,
        description = product.description,
        productType = product.productType?.let { type -> ProductTypeEntity.entries.firstOrNull { it.name == type.name } },
        validFrom = product.validFrom?.let { Timestamp.fromDate(it) },
        validTo = product.validTo?.let { Timestamp.fromDate(it) },
        isPurchasable = product.isPurchasable,
        duration = product.duration,
        renewalOptMethod = ProductRenewalOptMethodEntity.valueOf(product.renewOptMethod.name),
        partners = product.partners?.map { partner ->
            PartnerEntity(PartnerIdEntity.entries.firstOrNull { it.name == partner.partnerId.name } ?: PartnerIdEntity.UNKNOWN, partner.name)
        },
        connectionPriceMatrices = product.connectionPriceMatrices?.map { matrix ->
            PriceMatrixToVehicleCategoryEntity(
                PriceMatrixEntity(
                    matrix.priceMatrix.items.map { item ->
                        ItemEntity(
                            PriceMatrixItemTypeEntity.entries.firstOrNull { it.name == item.type.name } ?: PriceMatrixItemTypeEntity.UNKNOWN,
                            item.pricePerPeriod,
                            item.numberOfPeriods,
                            item.periodDurationInMin.toLong(),
                        )
                    },
                    matrix.priceMatrix.isLastPeriodInfinite,
                ),
                ConnectionPriceMatrixTypeEntity.entries.firstOrNull { it.name == matrix.type.name } ?: ConnectionPriceMatrixTypeEntity.UNKNOWN,
                VehicleCategoryEntity.entries.firstOrNull { it.name == matrix.vehicleCategory.name } ?: VehicleCategoryEntity.UNKNOWN,
            )
        },
        freeFloatingDockingFeeAmount = product.freeFloatingDockingFeeAmount,
        freeMinutesPerDay = product.freeMinutesPerDay,
    )

    /**
     * This is the same conversion as toEntity.
     */
    fun map(product: Product): ProductEntity = toEntity(product)

    /**
     * This mirrors toEntity with the same fallbacks, except that the model's own UNKNOWN values
     * are used. An unmatched product type still becomes null, and valueOf still throws on a
     * renewal name the model lacks. A period duration narrows from Long with toInt, which keeps
     * only the low 32 bits, while values written by toEntity always fit. Dates come back through
     * Date.from.
     */
    fun toModel(entity: ProductEntity): Product = Product(
        id = ProductId(entity.id.value),
        name = entity.name,
        price = entity.price,
        description = entity.description,
        productType = entity.productType?.let { type -> ProductType.entries.firstOrNull { it.name == type.name } },
        validFrom = entity.validFrom?.let { Date.from(it.value) },
        validTo = entity.validTo?.let { Date.from(it.value) },
        isPurchasable = entity.isPurchasable,
        duration = entity.duration,
        renewOptMethod = ProductRenewalOptMethod.valueOf(entity.renewalOptMethod.name),
        partners = entity.partners?.map { partner ->
            Partner(PartnerId.entries.firstOrNull { it.name == partner.partnerId.name } ?: PartnerId.UNKNOWN, partner.name)
        },
        connectionPriceMatrices = entity.connectionPriceMatrices?.map { matrix ->
            PriceMatrixToVehicleCategory(
                PriceMatrix(
                    matrix.priceMatrix.items.map { item ->
                        PriceMatrixItem(
                            PriceMatrixItemType.entries.firstOrNull { it.name == item.type.name } ?: PriceMatrixItemType.UNKNOWN,
                            item.pricePerPeriod,
                            item.numberOfPeriods,
                            item.periodDuration.toInt(),
                        )
                    },
                    matrix.priceMatrix.isLastPeriodInfinite,
                ),
                PriceMatrixToVehicleCategory.ConnectionPriceMatrixType.entries.firstOrNull { it.name == matrix.type.name }
                    ?: PriceMatrixToVehicleCategory.ConnectionPriceMatrixType.UNKNOWN,
                VehicleCategory.entries.firstOrNull { it.name == matrix.vehicleCategory.name } ?: VehicleCategory.UNKNOWN,
            )
        },
        freeFloatingDockingFeeAmount = entity.freeFloatingDockingFeeAmount,
        freeMinutesPerDay = entity.freeMinutesPerDay,
    )
}

/**
 * This lets a stored entity be turned into a Product through ProductMapper.toModel.
 */
fun ProductEntity.toProduct(): Product = ProductMapper.toModel(this)
