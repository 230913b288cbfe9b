/*
 * Builds an immutable app-side description of the current system from the remote SystemInfo query
 * result, with a default instance standing in until real data arrives. The companion's fromRemote
 * is the single entry point: it reads each remote field and turns nullable values into the same
 * defaults the constructor uses. Nested enums and helper converters map remote sponsor, payment
 * provider and coordinate types into local ones. Derived values such as gestalt and systemPolygon
 * are computed from constructor fields rather than stored separately.
 */
package no.talrebex.jalritia.model

import com.mapbox.geojson.Point
import app.graphql.Coordinate
import app.graphql.SystemInfo
import no.talrebex.jalritia.R
import app.input.Sponsor as RemoteSponsor

data class SystemMetadata(
    val isUndefined: Boolean = true,
    val cityName: String = "",
    val cityOperator: String? = null,
    val contactNumber: String? = null,
    val contactEmail: String? = null,
    val currencyCode: String? = null,
    val inSeason: Boolean = IN_SEASON_DEFAULT,
    val insideOpeningHours: Boolean = INSIDE_OPENING_HOURS_DEFAULT,
    val closedReason: String? = null,

    val publicDomain: String = PUBLIC_DOMAIN_DEFAULT,
    val boundaries: List<Coord> = emptyList(),
    val sponsor: Sponsor? = null,
    val gestaltType: Gestalt.GestaltType = Gestalt.GestaltType.BIKESHARING,
    val paymentProvider: PaymentProvider = PaymentProvider.STRIPE,
    val workingHours: WorkingHours? = null,
    val timezone: String? = null,
    val partners: List<Partner> = emptyList(),
    val suspendDebtorEnabled: Boolean = SUSPEND_DEBTOR_ENABLED_DEFAULT,
    val configuration: SystemConfiguration = SystemConfiguration(),
    val hasVirtualCapabilityPreference: Boolean = HAS_VIRTUAL_CAPABILITY_PREFERENCE_DEFAULT,
    val registrationFeeEnabled: Boolean = REGISTRATION_FEE_ENABLED_DEFAULT,
    val registrationFeeAmount: Double = REGISTRATION_FEE_AMOUNT_DEFAULT,
    val requiredUserInput: RequiredUserInput? = null,
    val walletEnablement: WalletEnablement = WalletEnablement.DISABLED,
    val walletMinBalance: Double = WALLET_MIN_AMOUNT_DEFAULT,
    val availablePaymentMethods: List<PaymentMethodType> = emptyList(),
    val legalConsents: List<LegalConsent> = emptyList(),
    val isRegistrationEnabled: Boolean = true,
    val userEmailConfirmationRequired: Boolean = false,
    /**
     * Alerts that may be of interest to users.
     */
    val systemAlerts: List<SystemAlert> = emptyList()
) {
    // Computed once at construction from gestaltType; as a body property it is left out of equals,
    // hashCode and toString, but copy still rebuilds it from the copied gestaltType.
    val gestalt = Gestalt(gestaltType)
    // Recomputed on every access, so each read maps all boundaries into a fresh list of Mapbox
    // points.
    val systemPolygon: List<Point>
        get() = boundaries.map(Coord::asPoint)

    // Only OPT_IN and FORCED count as supported; DISABLED and any other value give false.
    fun isWalletSupported(): Boolean = when(walletEnablement) {
        WalletEnablement.OPT_IN,
        WalletEnablement.FORCED -> true
        else -> false
    }

    enum class Sponsor(val onDarkBgLogoResId: Int, val onLightBgLogoResId: Int) {
        /**
         * Both logo ids are 0, which is never a valid Android resource id, so callers must check
         * for UNKNOWN before loading a logo.
         */
        UNKNOWN(0, 0),
        OBOS(R.drawable.obos_logo_on_dark_bg, R.drawable.obos_logo_on_light_bg),
        FOODORA(R.drawable.foodora_logo_on_dark_bg, R.drawable.foodora_logo_on_light_bg),
        ATB(R.drawable.atb_logo_on_dark_bg, R.drawable.atb_logo_on_light_bg);

        companion object {
            /**
             * A null or unmatched remote sponsor gives UNKNOWN, so the result is never null even
             * though the sponsor field itself is nullable.
             */
            fun fromRemote(remoteSponsor: RemoteSponsor?): Sponsor = when (remoteSponsor) {
                RemoteSponsor.OBOS -> OBOS
                RemoteSponsor.FOODORA -> FOODORA
                RemoteSponsor.ATB -> ATB
                else -> UNKNOWN
            }
        }
    }

    enum class PaymentProvider {
        STRIPE,
        PAYEX;

        companion object {
            /**
             * Picks the provider by the GraphQL __typename string; a null provider or an
             * unrecognised typename falls back to STRIPE, matching the constructor default.
             */
            fun fromRemote(paymentProvider: app.graphql.PaymentProvider?): PaymentProvider =
                when (paymentProvider?.__typename) {
                    "PaymentProviderStripe" -> STRIPE
                    "PaymentProviderPayex" -> PAYEX
                    else -> STRIPE
                }
        }
    }

    // These constants are shared by the constructor defaults and fromRemote's null fallbacks, so a
    // default instance and a remote one with missing fields agree.
    companion object {
        private const val IN_SEASON_DEFAULT = true
        private const val INSIDE_OPENING_HOURS_DEFAULT = true
        private const val PUBLIC_DOMAIN_DEFAULT = ""
        private const val SUSPEND_DEBTOR_ENABLED_DEFAULT = false
        private const val HAS_VIRTUAL_CAPABILITY_PREFERENCE_DEFAULT = false
        private const val REGISTRATION_FEE_ENABLED_DEFAULT = false
        private const val REGISTRATION_FEE_AMOUNT_DEFAULT = 0.0
        private const val WALLET_MIN_AMOUNT_DEFAULT = 0.0

        /**
         * Sets isUndefined to false to mark real loaded data. A null remote value takes its
         * default, e.g. inSeason null gives true. A missing timezone becomes an empty string, not
         * the constructor's null, and systemAlerts is always empty here whatever the remote holds.
         */
        fun fromRemote(remote: SystemInfo): SystemMetadata = SystemMetadata(
            isUndefined = false,
            cityName = remote.cityName,
            cityOperator = remote.operator,
            contactNumber = remote.parsedContactNumber?.formattedNumber,
            contactEmail = remote.contactEmail,
            currencyCode = remote.currency,
            inSeason = remote.inSeason ?: IN_SEASON_DEFAULT,
            insideOpeningHours = remote.insideOpeningHours ?: INSIDE_OPENING_HOURS_DEFAULT,
            closedReason = remote.closedReason,
            publicDomain = remote.webUrl ?: PUBLIC_DOMAIN_DEFAULT,
            boundaries = boundariesFromRemote(remote.coords),
            sponsor = Sponsor.fromRemote(remote.sponsor),
            gestaltType = Gestalt.from(remote.type),
            paymentProvider = PaymentProvider.fromRemote(remote.paymentProvider),
            workingHours = remote.workingHours?.let { WorkingHours(it.start, it.end) },
            timezone = remote.timezone ?: "",
            partners = remote.partners.map {
                // Each remote partner is wrapped through the partnerFields extension before
                // conversion.
                Partner.from(it.partnerFields)
            },
            suspendDebtorEnabled = remote.suspendDebtorEnabled,
            configuration = SystemConfiguration.fromRemote(remote.configuration),
            hasVirtualCapabilityPreference = remote.hasVirtualCapabilityPreference,
            registrationFeeEnabled = remote.registrationFeeEnabled,
            registrationFeeAmount = remote.registrationFeeAmount,
            walletEnablement = WalletEnablement.fromRemote(remote.walletEnablement),
            walletMinBalance = remote.walletMinBalance,
            availablePaymentMethods = PaymentMethodType.paymentMethodsFromRemote(remote.availablePaymentMethods),
            legalConsents = LegalConsent.fromRemote(remote.legalConsents),
            isRegistrationEnabled = remote.registrationEnabled,
            userEmailConfirmationRequired = remote.userEmailConfirmationRequired,
            systemAlerts = emptyList()
        )

        /**
         * A null list gives an empty one, null entries are dropped, and a missing lat or lng
         * becomes 0.0, e.g. lat 59.9 with lng null gives Coord(59.9, 0.0).
         */
        private fun boundariesFromRemote(boundaries: List<Coordinate?>?): List<Coord> =
            boundaries?.filterNotNull()?.map { Coord(it.lat ?: 0.0, it.lng ?: 0.0) } ?: emptyList()
    }
}

// The names fromRemote reads the remote system by.
private val app.graphql.WorkingHours.start get() = startDate
/**
 * Paired with start so fromRemote can build WorkingHours from endDate.
 */
private val app.graphql.WorkingHours.end get() = endDate
/**
 * Builds a new PartnerInfo with typename "Partner" around the remote value on every access.
 */
private val app.adapter.ProductIdName.partnerFields get() = app.graphql.PartnerInfo("Partner", this)
