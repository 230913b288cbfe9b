package app.graphql

import app.adapter.ProductIdName
import app.input.PaymentMethodType2
import app.input.PaymentProviderType
import app.input.Sponsor
import app.input.WalletEnablement2

data class SystemInfo(
    val id: String,
    val name: String,
    val type: PaymentProviderType,
    val cityName: String,
    val currency: String?,
    val webUrl: String?,
    val inSeason: Boolean?,
    val insideOpeningHours: Boolean?,
    val closedReason: String?,
    val operator: String?,
    val registrationEnabled: Boolean,
    val userEmailConfirmationRequired: Boolean,
    val parsedContactNumber: ParsedContactNumber?,
    val contactEmail: String?,
    val coords: List<Double>?,
    val sponsor: Sponsor?,
    val paymentProvider: PaymentProvider?,
    val workingHours: WorkingHours?,
    val timezone: String?,
    val partners: List<ProductIdName>,
    val suspendDebtorEnabled: Boolean,
    val configuration: ConfigurationData,
    val hasVirtualCapabilityPreference: Boolean,
    val registrationFeeEnabled: Boolean,
    val registrationFeeAmount: Double,
    val walletEnablement: WalletEnablement2,
    val walletMinBalance: Double,
    val availablePaymentMethods: List<PaymentMethodType2>,
    val legalConsents: List<LegalConsent2>,
) {
    /**
     * Prints "System" and lists every property by hand. Because the data class default is
     * overridden, a new property will not appear here until it is added to this string.
     */
    override fun toString(): String =
        "System(id=$id, name=$name, type=$type, cityName=$cityName, currency=$currency, webUrl=$webUrl" +
            ", inSeason=$inSeason, insideOpeningHours=$insideOpeningHours, closedReason=$closedReason" +
            ", operator=$operator, registrationEnabled=$registrationEnabled" +
            ", userEmailConfirmationRequired=$userEmailConfirmationRequired" +
            ", parsedContactNumber=$parsedContactNumber, contactEmail=$contactEmail, coords=$coords" +
            ", sponsor=$sponsor, paymentProvider=$paymentProvider, workingHours=$workingHours" +
            ", timezone=$timezone, partners=$partners, suspendDebtorEnabled=$suspendDebtorEnabled" +
            ", configuration=$configuration, hasVirtualCapabilityPreference=$hasVirtualCapabilityPreference" +
            ", registrationFeeEnabled=$registrationFeeEnabled, registrationFeeAmount=$registrationFeeAmount" +
            ", walletEnablement=$walletEnablement, walletMinBalance=$walletMinBalance" +
            ", availablePaymentMethods=$availablePaymentMethods, legalConsents=$legalConsents)"
}
