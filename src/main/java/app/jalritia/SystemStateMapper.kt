/*
 * Converts one SystemMetadata model into a SystemEntity in a single map() call. Most fields are
 * copied unchanged. Enum-like fields are translated by constant name through valueOf, and each
 * failed lookup is caught and replaced by a fixed fallback chosen per field. Partner ids instead
 * go through an explicit when. Nested values such as boundaries, working hours, partners, consents
 * and alerts are rebuilt as their entity types, keeping list order.
 */
package app.jalritia

import app.jalritia.util.toInstantValue
import app.data.entities.AlertUpdateEntity
import app.data.entities.ConfigurationEntity
import app.data.entities.ConsentEnforcement
import app.data.entities.CoordinateEntity
import app.data.entities.GestaltTypeEntity
import app.data.entities.LegalConsentEntity
import app.data.entities.LegalConsentType
import app.data.entities.PartnerAccountType
import app.data.entities.PartnerEntity
import app.data.entities.PaymentMethodTypeEntity
import app.data.entities.SystemEntity.PaymentProviderEntity
import app.data.entities.RequiredUserInputEntity
import app.data.entities.SystemEntity.SponsorEntity
import app.data.entities.SystemAlertEntity
import app.data.entities.SystemEntity
import app.data.entities.WalletEnablementEntity
import app.data.entities.WorkingHours2
import no.talrebex.jalritia.model.PartnerId
import no.talrebex.jalritia.model.SystemMetadata

/**
 * Builds a complete [SystemEntity] from a [SystemMetadata]. Enum values that are not known
 * locally fall back to a default value.
 */
internal class SystemStateMapper(private val metadata: SystemMetadata) {

    /**
     * Reads only the metadata passed to the constructor and keeps no state of its own, so each
     * call builds a fresh SystemEntity from that same metadata.
     */
    fun map(): SystemEntity {
        // Plain fields pass through unchanged, and boundaries become one CoordinateEntity per
        // coordinate in the same order, so an empty boundary list stays empty.
        return SystemEntity(
            isUndefined = metadata.isUndefined,
            cityName = metadata.cityName,
            cityOperator = metadata.cityOperator,
            contactNumber = metadata.contactNumber,
            contactEmail = metadata.contactEmail,
            currencyCode = metadata.currencyCode,
            inSeason = metadata.inSeason,
            insideOpeningHours = metadata.insideOpeningHours,
            closedReason = metadata.closedReason,
            publicDomain = metadata.publicDomain,
            boundaries = metadata.boundaries.map { coord ->
                CoordinateEntity(coord.latitude, coord.longitude)
            },
            sponsor = metadata.sponsor?.let {
                try {
                    // Conversion goes by constant name, so the model and entity enums must keep
                    // identical names; renaming either side stores that value as null without
                    // any error.
                    SponsorEntity.valueOf(it.name)
                } catch (e: IllegalArgumentException) {
                    // SponsorEntity has no constants, so every sponsor is stored as null, as a
                    // missing one is.
                    null
                }
            },
            gestaltType = metadata.gestaltType.let {
                try {
                    // valueOf matches on the exact constant name, so a model value with no
                    // GestaltTypeEntity constant of the same name throws IllegalArgumentException,
                    // which is caught below.
                    GestaltTypeEntity.valueOf(it.name)
                } catch (e: IllegalArgumentException) {
                    GestaltTypeEntity.UNKNOWN
                }
            },
            paymentProvider = metadata.paymentProvider.let {
                try {
                    PaymentProviderEntity.valueOf(it.name)
                } catch (e: IllegalArgumentException) {
                    // An unrecognised provider is stored as STRIPE, and afterwards it cannot be
                    // told apart from a provider that really was STRIPE.
                    PaymentProviderEntity.STRIPE
                }
            },
            workingHours = metadata.workingHours?.let {
                // A null workingHours stays null. Otherwise the start and end are converted one by
                // one, so either date can still be null in the entity.
                WorkingHours2(
                    startDate = it.startDate?.toInstantValue(),
                    endDate = it.endDate?.toInstantValue()
                )
            },
            timezone = metadata.timezone,
            partners = metadata.partners.map { partner ->
                PartnerEntity(
                    partnerId = when(partner.partnerId) {
                        // Partner ids are mapped by explicit branch rather than by name. Only
                        // these two are kept and any other partnerId becomes UNKNOWN, so a new id
                        // needs its own branch here.
                        PartnerId.MILAN_ATM -> PartnerAccountType.MILAN_ATM
                        PartnerId.OBOS -> PartnerAccountType.OBOS
                        else -> PartnerAccountType.UNKNOWN
                    },
                    name = partner.name
                )
            },
            suspendDebtorEnabled = metadata.suspendDebtorEnabled,
            configuration = metadata.configuration.let {
                // configuration is read without a null check, and only its
                // showAgreedToSendDataToThirdParties flag is carried into the entity.
                ConfigurationEntity(it.showAgreedToSendDataToThirdParties)
            },
            hasVirtualCapabilityPreference = metadata.hasVirtualCapabilityPreference,
            registrationFeeEnabled = metadata.registrationFeeEnabled,
            registrationFeeAmount = metadata.registrationFeeAmount,
            requiredUserInput = metadata.requiredUserInput?.let {
                // Only the email requirement is carried over, and a null requiredUserInput stays
                // null.
                RequiredUserInputEntity(email = it.email)
            },
            walletEnablement = metadata.walletEnablement.let {
                try {
                    WalletEnablementEntity.valueOf(it.name)
                } catch (e: IllegalArgumentException) {
                    // Unrecognised wallet modes fall back to DISABLED rather than to an unknown
                    // marker.
                    WalletEnablementEntity.DISABLED
                }
            },
            walletMinBalance = metadata.walletMinBalance,
            availablePaymentMethods = metadata.availablePaymentMethods.map {
                // Each method is converted on its own, keeping list length and order. For example,
                // a list of three whose last two have no entity match becomes [match, UNKNOWN,
                // UNKNOWN], so UNKNOWN can repeat.
                try {
                    PaymentMethodTypeEntity.valueOf(it.name)
                } catch (e: IllegalArgumentException) {
                    PaymentMethodTypeEntity.UNKNOWN
                }
            },
            legalConsents = metadata.legalConsents.map {
                // Enforcement and type are converted separately, so a failed lookup in one leaves
                // the other's result unaffected.
                LegalConsentEntity(
                    enforcement = try {
                        ConsentEnforcement.valueOf(it.enforcement.name)
                    } catch (e: IllegalArgumentException) {
                        // An unrecognised enforcement becomes HIDDEN, while an unrecognised type
                        // becomes UNKNOWN below.
                        ConsentEnforcement.HIDDEN
                    },
                    type = try {
                        LegalConsentType.valueOf(it.type.name)
                    } catch (e: IllegalArgumentException) {
                        LegalConsentType.UNKNOWN
                    }
                )
            },
            userEmailConfirmationRequired = metadata.userEmailConfirmationRequired,
            systemAlerts = metadata.systemAlerts.map { alert ->
                SystemAlertEntity(
                    id = alert.id.value,
                    title = alert.title,
                    description = alert.description,
                    type = alert.type,
                    incidentStartTime = alert.incidentStartTime,
                    incidentEndTime = alert.incidentEndTime,
                    updates = alert.updates?.map { update ->
                        AlertUpdateEntity(
                            createdAt = update.createdAt,
                            title = update.description
                        )
                    } ?: emptyList(),
                    systemAlertVisibility = alert.systemAlertVisibility,
                    dismissedAt = alert.dismissedAt
                )
            }
        )
    }
}
