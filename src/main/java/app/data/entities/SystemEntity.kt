/*
 * Holds one system's settings (city and contact details, season and opening-hours state, payment
 * and wallet options, registration rules, boundaries, partners and alerts) as an immutable
 * serializable value. The file-level annotation supplies the serializers for properties of the
 * listed types. Every property has a default, so an instance built with no arguments has
 * isUndefined set to true and empty or null values elsewhere.
 */
@file:UseSerializers(SystemConfigurationEntitySerializer::class, GeneratedSerializerNine::class, velsara.TimestampSerializer::class)

package app.data.entities

import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers

/**
 * Because every constructor parameter has a default, kotlinx.serialization treats each property as
 * optional: a key missing from the input takes its default, so decoding an empty object gives
 * isUndefined true, cityName empty and STRIPE as paymentProvider.
 */
@Serializable
data class SystemEntity(
    val isUndefined: Boolean = true,
    val cityName: String = "",
    val cityOperator: String? = null,
    val contactNumber: String? = null,
    val contactEmail: String? = null,
    val currencyCode: String? = null,
    val inSeason: Boolean = true,
    val insideOpeningHours: Boolean = true,
    val closedReason: String? = null,
    val publicDomain: String = "",
    val boundaries: List<CoordinateEntity> = emptyList(),
    val sponsor: SponsorEntity? = null,
    val gestaltType: GestaltTypeEntity = GestaltTypeEntity.BIKESHARING,
    val paymentProvider: PaymentProviderEntity = PaymentProviderEntity.STRIPE,
    val workingHours: WorkingHours2? = null,
    val timezone: String? = null,
    val partners: List<PartnerEntity> = emptyList(),
    val suspendDebtorEnabled: Boolean = false,
    val configuration: ConfigurationEntity = ConfigurationEntity(false),
    val hasVirtualCapabilityPreference: Boolean = false,
    val registrationFeeEnabled: Boolean = false,
    val registrationFeeAmount: Double = 0.0,
    val requiredUserInput: RequiredUserInputEntity? = null,
    val walletEnablement: WalletEnablementEntity = WalletEnablementEntity.DISABLED,
    val walletMinBalance: Double = 0.0,
    val availablePaymentMethods: List<PaymentMethodTypeEntity> = emptyList(),
    val legalConsents: List<LegalConsentEntity> = emptyList(),
    val isRegistrationEnabled: Boolean = true,
    val userEmailConfirmationRequired: Boolean = false,
    val systemAlerts: List<SystemAlertEntity> = emptyList(),
) {
    enum class SponsorEntity

    // Without a SerialName, each constant is encoded by its Kotlin name, so renaming STRIPE or
    // ADYEN changes the encoded text and earlier encoded values would no longer decode.
    enum class PaymentProviderEntity {
        STRIPE,
        ADYEN,
    }
}
