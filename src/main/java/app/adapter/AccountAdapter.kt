/*
 * Converts an account object between Apollo's streaming JSON reader and writer and the Metadata
 * model. readAccount walks the keys of an object the caller has already opened and sends each key
 * to a scalar, enum or nested-object adapter. It then rewinds so AccountExtrasAdapter can read
 * further fields from the same object before Metadata is built. writeAccount emits the same keys
 * in the same order, then hands the still-open object to AccountExtrasAdapter for the extra
 * fields. The when branches in readAccount depend on each key's position in RESPONSE_NAMES, so the
 * list and the branches must change together.
 */
package app.adapter

import app.input.Gender
import app.input.PenaltyStatus
import app.input.adapter.SponsorAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ListAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Only the companion's static functions do the work; the class itself defines no fromJson or
 * toJson.
 */
abstract class AccountAdapter : Adapter<Metadata> {

    companion object {
        /**
         * selectName returns a key's index in this list, so "__typename" is 0, "penaltyStatus" is
         * 14 and "wallet" is 32; inserting a name shifts every later branch number in readAccount.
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
         * Keys may arrive in any order, because each is matched by name and stored in its own
         * local; every local starts null, so a key that never appears is still null after the
         * loop.
         */
        @JvmStatic
        fun readAccount(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Metadata {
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
            // Both the list and each of its entries may be null, matching the doubly nullable
            // adapter used for key 16.
            var remainingGiveaways: List<AccountId?>? = null
            var isObosMember: Boolean? = null
            var currentSubscription: CurrentSubscription? = null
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
            // One pass per key; when selectName gives a number with no branch, else leaves the
            // loop.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // __typename and id use the non-null StringAdapter and are forced with !! when
                    // Metadata is built, so a response without either throws NullPointerException.
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> email = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // The fields read with BooleanAdapter are exactly those forced non-null in the Metadata
                    // call. Change the adapter and the !! together.
                    4 -> emailConfirmed = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    // The gender adapter held by SponsorAdapter is wrapped in nullable(), so a
                    // JSON null gives a null gender instead of reaching that adapter.
                    5 -> gender = SponsorAdapter.genderAdapter.nullable().fromJson(reader, customScalarAdapters)
                    6 -> birthYear = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // Unlike name, email and postalCode, phoneNumber is read as a required string
                    // and passed to Metadata through !!.
                    7 -> phoneNumber = StringAdapter.fromJson(reader, customScalarAdapters)
                    8 -> postalCode = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    9 -> superpowers = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    10 -> agreedToTerms = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    11 -> agreedToRegistrationAgreementWithdrawal = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    12 -> agreedToSubscriptionAgreementWithdrawal = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    13 -> requiresAddingPaymentCard = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    // There is no nullable wrapper here: the raw string is read directly, and if
                    // the key never appears, penaltyStatus stays null and its !! in the Metadata
                    // call throws.
                    14 -> {
                        // Raw values without a matching constant map to UNKNOWN__
                        val rawValue = reader.nextString()!!
                        penaltyStatus = PenaltyStatus.values().firstOrNull { it.rawValue == rawValue }
                            ?: PenaltyStatus.UNKNOWN__
                    }
                    // penaltyCount may be null, unlike penaltyStatus just above, which is
                    // required.
                    15 -> penaltyCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    // The inner nullable() admits null entries and the outer one a null list, so
                    // [{"id":"a"}, null] gives a two-entry list whose second entry is null.
                    16 -> remainingGiveaways = ListAdapter(AccountIdAdapter.obj(false).nullable()).nullable().fromJson(reader, customScalarAdapters)
                    17 -> isObosMember = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    // obj(true) buffers the nested object before its adapter reads it, while
                    // obj(false) reads it straight from the stream; writeAccount uses the same
                    // flag for each field.
                    18 -> currentSubscription = ProductFragmentAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    19 -> paymentMethod = CardAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    20 -> agreedToReceiveEmail = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    21 -> agreedToReceiveExternalPromotions = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    22 -> agreedToSendDataToThirdParties = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    // Unlike remainingGiveaways, this list adapter has no inner nullable(), so the
                    // list may be null but a null entry inside it is not accepted as null.
                    23 -> partnerAccounts = ListAdapter(MilanAtmCardAdapter.obj(true)).nullable().fromJson(reader, customScalarAdapters)
                    24 -> hasUnpaidOrders = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    25 -> hasUnpaidInvoices = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    26 -> hasMissingVehicle = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    27 -> enabledPushNotifications = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    28 -> deletionRequest = RequestStampAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
                    29 -> canAddAtmCard = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    30 -> currentVehicleReservation = PriceItemAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    31 -> freeMinutesPerDay = UsageAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
                    32 -> wallet = AccountBalanceAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Rewind so the extras are read from the same object
            reader.rewind()
            // This runs after the rewind, so AccountExtrasAdapter sees the object from its first
            // key; its result becomes the last Metadata argument.
            val extras = AccountExtrasAdapter.readAccountExtras(reader, customScalarAdapters)
            // Arguments are positional and must follow Metadata's constructor order; the values
            // read from "id" and "name" land in the properties that writeAccount reads as uid and
            // alias.
            return Metadata(typename!!, id!!, name, email, emailConfirmed!!, gender, birthYear, phoneNumber!!, postalCode, superpowers, agreedToTerms!!, agreedToRegistrationAgreementWithdrawal!!, agreedToSubscriptionAgreementWithdrawal!!, requiresAddingPaymentCard, penaltyStatus!!, penaltyCount, remainingGiveaways, isObosMember, currentSubscription, paymentMethod, agreedToReceiveEmail, agreedToReceiveExternalPromotions, agreedToSendDataToThirdParties, partnerAccounts, hasUnpaidOrders, hasUnpaidInvoices!!, hasMissingVehicle!!, enabledPushNotifications, deletionRequest, canAddAtmCard!!, currentVehicleReservation, freeMinutesPerDay, wallet, extras)
        }


        /**
         * Writes names and values only, with no beginObject or endObject, so the caller must open
         * the object first and close it afterwards; nullable fields that are null are written as
         * JSON null rather than left out.
         */
        @JvmStatic
        fun writeAccount(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Metadata) {
            // Key names are written as literals that must stay equal to the entries in
            // RESPONSE_NAMES, or a written object would not read back.
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.typename)
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.uid)
            writer.name("name")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.alias)
            writer.name("email")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.email)
            writer.name("emailConfirmed")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.emailConfirmed)
            writer.name("gender")
            SponsorAdapter.genderAdapter.nullable().toJson(writer, customScalarAdapters, value.gender)
            writer.name("birthYear")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.birthYear)
            writer.name("phoneNumber")
            StringAdapter.toJson(writer, customScalarAdapters, value.phoneNumber)
            writer.name("postalCode")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.postalCode)
            writer.name("superpowers")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.superpowers)
            writer.name("agreedToTerms")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.agreedToTerms)
            writer.name("agreedToRegistrationAgreementWithdrawal")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.agreedToRegistrationAgreementWithdrawal)
            writer.name("agreedToSubscriptionAgreementWithdrawal")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.agreedToSubscriptionAgreementWithdrawal)
            writer.name("requiresAddingPaymentCard")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.requiresAddingPaymentCard)
            writer.name("penaltyStatus")
            // readAccount keeps only the matched constant, so a status read as UNKNOWN__ is
            // written as that constant's rawValue, not the string first received.
            writer.value(value.penaltyStatus.rawValue)
            writer.name("penaltyCount")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.penaltyCount)
            writer.name("remainingGiveaways")
            // This is the same nested list adapter as read branch 16, so null entries and a null
            // list both survive a round trip.
            ListAdapter(AccountIdAdapter.obj(false).nullable()).nullable()
                .toJson(writer, customScalarAdapters, value.remainingGiveaways)
            writer.name("isObosMember")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isObosMember)
            writer.name("currentSubscription")
            ProductFragmentAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.currentSubscription)
            writer.name("paymentMethod")
            CardAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.paymentMethod)
            writer.name("agreedToReceiveEmail")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.agreedToReceiveEmail)
            writer.name("agreedToReceiveExternalPromotions")
            NullableBooleanAdapter.toJson(
                writer,
                customScalarAdapters,
                value.agreedToReceiveExternalPromotions
            )
            writer.name("agreedToSendDataToThirdParties")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.agreedToSendDataToThirdParties)
            writer.name("partnerAccounts")
            // With no inner nullable(), every entry of a non-null partnerAccounts list goes to
            // MilanAtmCardAdapter as an object.
            ListAdapter(MilanAtmCardAdapter.obj(true)).nullable()
                .toJson(writer, customScalarAdapters, value.partnerAccounts)
            writer.name("hasUnpaidOrders")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.hasUnpaidOrders)
            writer.name("hasUnpaidInvoices")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.hasUnpaidInvoices)
            writer.name("hasMissingVehicle")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.hasMissingVehicle)
            writer.name("enabledPushNotifications")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.enabledPushNotifications)
            writer.name("deletionRequest")
            // Entries of remainingGiveaways, deletionRequest and freeMinutesPerDay are written
            // with obj(false), and the other nested objects with obj(true), matching the flags on
            // the read side.
            RequestStampAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.deletionRequest)
            writer.name("canAddAtmCard")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.canAddAtmCard)
            writer.name("currentVehicleReservation")
            PriceItemAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.currentVehicleReservation)
            writer.name("freeMinutesPerDay")
            UsageAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.freeMinutesPerDay)
            writer.name("wallet")
            AccountBalanceAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.wallet)
            // Extras go last, into the same open object after "wallet", matching readAccount,
            // which reads them after the main keys.
            AccountExtrasAdapter.writeAccountExtras(writer, customScalarAdapters, value.extras)
        }
    }
}
