package app.adapter

import D4.a_2
import D4.c_2
import D4.m_2
import D4.x_2
import H4.d_2
import H4.e_2
import app.type.Gender
import app.type.PenaltyStatus
import app.type.adapter.SponsorAdapter

abstract class AccountAdapter : a_2<Metadata> {

    companion object {
        /**
         * Each name's index is its branch number in readAccount, from 0 for "__typename" up to 32
         * for "wallet". Inserting or reordering a name means renumbering every later branch.
         */
        private val RESPONSE_NAMES = listOf(
            "__typename", "id", "name", "email", "emailConfirmed", "gender",
            "birthYear", "phoneNumber", "postalCode", "superpowers", "agreedToTerms",
            "agreedToRegistrationAgreementWithdrawal", "agreedToSubscriptionAgreementWithdrawal",
            "requiresAddingPaymentCard", "penaltyStatus", "penaltyCount", "remainingGiveaways", "isObosMember",
            "currentSubscription", "paymentMethod", "agreedToReceiveEmail", "agreedToReceiveExternalPromotions",
            "agreedToSendDataToThirdParties", "partnerAccounts", "hasUnpaidOrders", "hasUnpaidInvoices",
            "hasMissingVehicle", "enabledPushNotifications", "deletionRequest", "canAddAtmCard",
            "currentVehicleReservation", "freeMinutesPerDay", "wallet"
        )

        /**
         * Reads one account object and fails on the first missing required field rather than
         * returning a partial Metadata.
         */
        @JvmStatic
        fun readAccount(reader: d_2, customScalarAdapters: m_2): Metadata {
            // Every local starts null, so a key that never appears stays null until the Metadata
            // call.
            var typename: String? = null
            var id: String? = null
            var name: String? = null
            var email: String? = null
            var emailConfirmed: Boolean? = null
            var gender: Gender? = null
            var birthYear: String? = null
            var phoneNumber: String? = null
            var postalCode: String? = null
            var superpowers: Boolean? = null
            var agreedToTerms: Boolean? = null
            var agreedToRegistrationAgreementWithdrawal: Boolean? = null
            var agreedToSubscriptionAgreementWithdrawal: Boolean? = null
            var requiresAddingPaymentCard: Boolean? = null
            var penaltyStatus: PenaltyStatus? = null
            var penaltyCount: Int? = null
            var remainingGiveaways: List<AccountId?>? = null
            var isObosMember: Boolean? = null
            var currentSubscription: ProductFragment? = null
            var paymentMethod: CardFragment? = null
            var agreedToReceiveEmail: Boolean? = null
            var agreedToReceiveExternalPromotions: Boolean? = null
            var agreedToSendDataToThirdParties: Boolean? = null
            var partnerAccounts: List<MilanAtmCard>? = null
            var hasUnpaidOrders: Boolean? = null
            var hasUnpaidInvoices: Boolean? = null
            var hasMissingVehicle: Boolean? = null
            var enabledPushNotifications: Boolean? = null
            var deletionRequest: DeletionRequest? = null
            var canAddAtmCard: Boolean? = null
            var currentVehicleReservation: PriceItem? = null
            var freeMinutesPerDay: FreeMinutes? = null
            var wallet: AccountBalance? = null
            while (true) {
                // Any result outside 0..32 ends the loop. Fields not seen by then keep null.
                when (reader.g0(RESPONSE_NAMES)) {
                    0 -> typename = c_2.a.b(reader, customScalarAdapters)
                    1 -> id = c_2.a.b(reader, customScalarAdapters)
                    2 -> name = c_2.i.b(reader, customScalarAdapters)
                    3 -> email = c_2.i.b(reader, customScalarAdapters)
                    // The fields read with c_2.f are exactly those forced non-null in the Metadata
                    // call. Change the adapter and the !! together.
                    4 -> emailConfirmed = c_2.f.b(reader, customScalarAdapters)
                    5 -> gender = c_2.a(SponsorAdapter.genderAdapter).b(reader, customScalarAdapters)
                    6 -> birthYear = c_2.i.b(reader, customScalarAdapters)
                    // phoneNumber is read like id and typename and is required below, unlike the
                    // other text fields.
                    7 -> phoneNumber = c_2.a.b(reader, customScalarAdapters)
                    8 -> postalCode = c_2.i.b(reader, customScalarAdapters)
                    9 -> superpowers = c_2.l_2.b(reader, customScalarAdapters)
                    10 -> agreedToTerms = c_2.f.b(reader, customScalarAdapters)
                    11 -> agreedToRegistrationAgreementWithdrawal = c_2.f.b(reader, customScalarAdapters)
                    12 -> agreedToSubscriptionAgreementWithdrawal = c_2.f.b(reader, customScalarAdapters)
                    13 -> requiresAddingPaymentCard = c_2.l_2.b(reader, customScalarAdapters)
                    14 -> {
                        // Raw values without a matching constant map to UNKNOWN__
                        val rawValue = reader.nextString()!!
                        // This scans values() linearly on every read. A raw string that no
                        // constant carries yields UNKNOWN__.
                        penaltyStatus = PenaltyStatus.values().firstOrNull { it.rawValue == rawValue }
                            ?: PenaltyStatus.UNKNOWN__
                    }
                    15 -> penaltyCount = c_2.k.b(reader, customScalarAdapters)
                    // Elements may be null, as List<AccountId?> allows, but each non-null element
                    // must carry an id or AccountIdAdapter throws.
                    16 -> remainingGiveaways = c_2.a(x_2(c_2.a(c_2.b(AccountIdAdapter, false)), 0)).b(reader, customScalarAdapters)
                    17 -> isObosMember = c_2.l_2.b(reader, customScalarAdapters)
                    18 -> currentSubscription = c_2.a(c_2.b(ProductFragmentAdapter, true)).b(reader, customScalarAdapters)
                    19 -> paymentMethod = c_2.a(c_2.b(CardAdapter, true)).b(reader, customScalarAdapters)
                    20 -> agreedToReceiveEmail = c_2.l_2.b(reader, customScalarAdapters)
                    21 -> agreedToReceiveExternalPromotions = c_2.l_2.b(reader, customScalarAdapters)
                    22 -> agreedToSendDataToThirdParties = c_2.l_2.b(reader, customScalarAdapters)
                    23 -> partnerAccounts = c_2.a(x_2(c_2.b(MilanAtmCardAdapter, true), 0)).b(reader, customScalarAdapters)
                    24 -> hasUnpaidOrders = c_2.l_2.b(reader, customScalarAdapters)
                    25 -> hasUnpaidInvoices = c_2.f.b(reader, customScalarAdapters)
                    26 -> hasMissingVehicle = c_2.f.b(reader, customScalarAdapters)
                    27 -> enabledPushNotifications = c_2.l_2.b(reader, customScalarAdapters)
                    28 -> deletionRequest = c_2.a(c_2.b(RequestStampAdapter, false)).b(reader, customScalarAdapters)
                    29 -> canAddAtmCard = c_2.f.b(reader, customScalarAdapters)
                    30 -> currentVehicleReservation = c_2.a(c_2.b(PriceItemAdapter, true)).b(reader, customScalarAdapters)
                    31 -> freeMinutesPerDay = c_2.a(c_2.b(UsageAdapter, false)).b(reader, customScalarAdapters)
                    32 -> wallet = c_2.a(c_2.b(AccountBalanceAdapter, true)).b(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Rewind so the extras are read from the same object
            reader.h0()
            // Extras are built before Metadata so they can be its last argument. An exception
            // while reading them discards the whole account.
            val extras = AccountExtrasAdapter.readAccountExtras(reader, customScalarAdapters)
            // Required through !!: typename, id, emailConfirmed, phoneNumber, agreedToTerms, both
            // withdrawal flags, penaltyStatus, hasUnpaidInvoices, hasMissingVehicle and
            // canAddAtmCard. Any of these absent throws NullPointerException, and all other fields
            // may be null.
            return Metadata(typename!!, id!!, name, email, emailConfirmed!!, gender, birthYear, phoneNumber!!, postalCode, superpowers, agreedToTerms!!, agreedToRegistrationAgreementWithdrawal!!, agreedToSubscriptionAgreementWithdrawal!!, requiresAddingPaymentCard, penaltyStatus!!, penaltyCount, remainingGiveaways, isObosMember, currentSubscription, paymentMethod, agreedToReceiveEmail, agreedToReceiveExternalPromotions, agreedToSendDataToThirdParties, partnerAccounts, hasUnpaidOrders, hasUnpaidInvoices!!, hasMissingVehicle!!, enabledPushNotifications, deletionRequest, canAddAtmCard!!, currentVehicleReservation, freeMinutesPerDay, wallet, extras)
        }


        @JvmStatic
        fun writeAccount(writer: e_2, customScalarAdapters: m_2, value: Metadata) {
            // Keys are written in RESPONSE_NAMES order, with uid under "id" and alias under
            // "name". Each key string must stay identical to its entry in that list.
            writer.p0("__typename")
            c_2.a.a(writer, customScalarAdapters, value.typename)
            writer.p0("id")
            c_2.a.a(writer, customScalarAdapters, value.uid)
            writer.p0("name")
            c_2.i.a(writer, customScalarAdapters, value.alias)
            writer.p0("email")
            c_2.i.a(writer, customScalarAdapters, value.email)
            writer.p0("emailConfirmed")
            c_2.f.a(writer, customScalarAdapters, value.emailConfirmed)
            writer.p0("gender")
            c_2.a(SponsorAdapter.genderAdapter).a(writer, customScalarAdapters, value.gender)
            writer.p0("birthYear")
            c_2.i.a(writer, customScalarAdapters, value.birthYear)
            writer.p0("phoneNumber")
            c_2.a.a(writer, customScalarAdapters, value.phoneNumber)
            writer.p0("postalCode")
            c_2.i.a(writer, customScalarAdapters, value.postalCode)
            writer.p0("superpowers")
            c_2.l_2.a(writer, customScalarAdapters, value.superpowers)
            writer.p0("agreedToTerms")
            c_2.f.a(writer, customScalarAdapters, value.agreedToTerms)
            writer.p0("agreedToRegistrationAgreementWithdrawal")
            c_2.f.a(writer, customScalarAdapters, value.agreedToRegistrationAgreementWithdrawal)
            writer.p0("agreedToSubscriptionAgreementWithdrawal")
            c_2.f.a(writer, customScalarAdapters, value.agreedToSubscriptionAgreementWithdrawal)
            writer.p0("requiresAddingPaymentCard")
            c_2.l_2.a(writer, customScalarAdapters, value.requiresAddingPaymentCard)
            writer.p0("penaltyStatus")
            // The raw string is written directly. A value decoded as UNKNOWN__ writes UNKNOWN__'s
            // own rawValue, not the string originally received.
            writer.w(value.penaltyStatus.rawValue)
            writer.p0("penaltyCount")
            c_2.k.a(writer, customScalarAdapters, value.penaltyCount)
            writer.p0("remainingGiveaways")
            // This is the same adapter chain as the read of remainingGiveaways, so written lists
            // keep the shape the reader expects.
            c_2.a(x_2(c_2.a(c_2.b(AccountIdAdapter, false)), 0))
                .a(writer, customScalarAdapters, value.remainingGiveaways)
            writer.p0("isObosMember")
            c_2.l_2.a(writer, customScalarAdapters, value.isObosMember)
            writer.p0("currentSubscription")
            c_2.a(c_2.b(ProductFragmentAdapter, true)).a(writer, customScalarAdapters, value.currentSubscription)
            writer.p0("paymentMethod")
            c_2.a(c_2.b(CardAdapter, true)).a(writer, customScalarAdapters, value.paymentMethod)
            writer.p0("agreedToReceiveEmail")
            c_2.l_2.a(writer, customScalarAdapters, value.agreedToReceiveEmail)
            writer.p0("agreedToReceiveExternalPromotions")
            c_2.l_2.a(
                writer,
                customScalarAdapters,
                value.agreedToReceiveExternalPromotions
            )
            writer.p0("agreedToSendDataToThirdParties")
            c_2.l_2.a(writer, customScalarAdapters, value.agreedToSendDataToThirdParties)
            writer.p0("partnerAccounts")
            c_2.a(x_2(c_2.b(MilanAtmCardAdapter, true), 0))
                .a(writer, customScalarAdapters, value.partnerAccounts)
            writer.p0("hasUnpaidOrders")
            c_2.l_2.a(writer, customScalarAdapters, value.hasUnpaidOrders)
            writer.p0("hasUnpaidInvoices")
            c_2.f.a(writer, customScalarAdapters, value.hasUnpaidInvoices)
            writer.p0("hasMissingVehicle")
            c_2.f.a(writer, customScalarAdapters, value.hasMissingVehicle)
            writer.p0("enabledPushNotifications")
            c_2.l_2.a(writer, customScalarAdapters, value.enabledPushNotifications)
            writer.p0("deletionRequest")
            c_2.a(c_2.b(RequestStampAdapter, false)).a(writer, customScalarAdapters, value.deletionRequest)
            writer.p0("canAddAtmCard")
            c_2.f.a(writer, customScalarAdapters, value.canAddAtmCard)
            writer.p0("currentVehicleReservation")
            c_2.a(c_2.b(PriceItemAdapter, true)).a(writer, customScalarAdapters, value.currentVehicleReservation)
            writer.p0("freeMinutesPerDay")
            c_2.a(c_2.b(UsageAdapter, false)).a(writer, customScalarAdapters, value.freeMinutesPerDay)
            writer.p0("wallet")
            c_2.a(c_2.b(AccountBalanceAdapter, true)).a(writer, customScalarAdapters, value.wallet)
            // Extras go last, after "wallet", and this method gives them no key of its own. This
            // mirrors the read that follows the main loop.
            AccountExtrasAdapter.writeAccountExtras(writer, customScalarAdapters, value.extras)
        }
    }
}
