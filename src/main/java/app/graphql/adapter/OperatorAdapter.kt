/*
 * Converts a flat object of 29 fields between JSON and SystemData. fromJson collects each field
 * into a local nullable variable as selectName matches it. It then builds SystemData, asserting
 * with !! that the required fields were seen, while the optional ones may stay null. Enum fields
 * are decoded by matching rawValue, with UNKNOWN__ as the fallback, and nested objects and lists
 * go through other adapters, some buffered with obj(true). toJson writes every field back in
 * responseNames order and turns enums into their rawValue strings.
 */
package app.graphql.adapter

import app.graphql.ConfigurationData
import app.adapter.ProfileAdapter as DeletionRequestAdapter
import app.graphql.Coordinate
import app.adapter.ProductIdName as DeletionRequest
import app.graphql.LegalConsent2 as LegalConsent
import app.graphql.ParsedContactNumber
import app.graphql.PaymentProvider
import app.graphql.SystemInfo as SystemData
import app.graphql.adapter.CoordinatesAdapter as PaymentMethod2
import app.graphql.adapter.EnforcementAdapter as Wallet2
import app.graphql.adapter.ParsedContactNumberAdapter as VehicleReservationAdapter
import app.graphql.WorkingHours as WorkingHours3
import app.input.PaymentMethodType2
import app.input.PaymentProviderType
import app.input.Sponsor
import app.input.WalletEnablement2
import app.input.adapter.SponsorAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.ListAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object OperatorAdapter : Adapter<SystemData> {
  /**
   * Each name's position is the index fromJson's when matches on, so 0 is id and 28 is
   * legalConsents. Inserting, removing or reordering a name here means renumbering every branch
   * below.
   */
  val responseNames: List<String> = listOf(
          "id",
          "name",
          "type",
          "cityName",
          "currency",
          "webUrl",
          "inSeason",
          "insideOpeningHours",
          "closedReason",
          "operator",
          "registrationEnabled",
          "userEmailConfirmationRequired",
          "parsedContactNumber",
          "contactEmail",
          "coords",
          "sponsor",
          "paymentProvider",
          "workingHours",
          "timezone",
          "partners",
          "suspendDebtorEnabled",
          "configuration",
          "hasVirtualCapabilityPreference",
          "registrationFeeEnabled",
          "registrationFeeAmount",
          "walletEnablement",
          "walletMinBalance",
          "availablePaymentMethods",
          "legalConsents"
  )

  /**
   * A field missing from the input leaves its variable null; optional fields pass through as null,
   * while required ones fail in the constructor call at the end.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SystemData {
    var id: String? = null
    var name: String? = null
    var type: PaymentProviderType? = null
    var cityName: String? = null
    var currency: String? = null
    var webUrl: String? = null
    var inSeason: Boolean? = null
    var insideOpeningHours: Boolean? = null
    var closedReason: String? = null
    var operator: String? = null
    var registrationEnabled: Boolean? = null
    var userEmailConfirmationRequired: Boolean? = null
    var parsedContactNumber: ParsedContactNumber? = null
    var contactEmail: String? = null
    var coords: List<Coordinate?>? = null
    var sponsor: Sponsor? = null
    var paymentProvider: PaymentProvider? = null
    var workingHours: WorkingHours3? = null
    var timezone: String? = null
    var partners: MutableList<DeletionRequest>? = null
    var suspendDebtorEnabled: Boolean? = null
    var configuration: ConfigurationData? = null
    var hasVirtualCapabilityPreference: Boolean? = null
    var registrationFeeEnabled: Boolean? = null
    var registrationFeeAmount: Double? = null
    var walletEnablement: WalletEnablement2? = null
    var walletMinBalance: Double? = null
    var availablePaymentMethods: MutableList<PaymentMethodType2>? = null
    var wallet: MutableList<LegalConsent>? = null

    // Each pass consumes one field name and its value; a selectName result outside the listed
    // indices ends the loop.
    while (true) {
      when (reader.selectName(responseNames)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
        // nextString()!! demands a string value, which is compared with each PaymentProviderType
        // rawValue; a string that matches no constant becomes UNKNOWN__ rather than an error.
        2 -> type = reader.nextString()!!.let { responseType ->
          PaymentProviderType.values().find { it.rawValue == responseType } ?: PaymentProviderType.UNKNOWN__
        }
        3 -> cityName = StringAdapter.fromJson(reader, customScalarAdapters)
        4 -> currency = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        5 -> webUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        6 -> inSeason = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        7 -> insideOpeningHours = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        8 -> closedReason = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        9 -> operator = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // Fields read with the non-null BooleanAdapter, StringAdapter or DoubleAdapter are exactly
        // the ones later asserted with !!. The Nullable adapters mark fields that may be absent or
        // null.
        10 -> registrationEnabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
        11 -> userEmailConfirmationRequired = BooleanAdapter.fromJson(reader, customScalarAdapters)
        // nullable() yields null for a JSON null and otherwise delegates to the obj(false)
        // wrapper, which opens and closes the nested object around VehicleReservationAdapter
        // without buffering it.
        12 -> parsedContactNumber = VehicleReservationAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
        13 -> contactEmail = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // Two levels of null are allowed: coords itself may be null, and so may each element, so
        // [null, {...}] gives a two-element list whose first entry is null.
        14 -> coords = ListAdapter(PaymentMethod2.obj(false).nullable()).nullable().fromJson(reader, customScalarAdapters)
        15 -> sponsor = SponsorAdapter.nullable().fromJson(reader, customScalarAdapters)
        // PaymentProviderAdapter rewinds inside the object to read its fragments, so it is wrapped
        // with obj(true) to buffer the object first.
        16 -> paymentProvider = PaymentProviderAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        17 -> workingHours = DateRangeAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
        18 -> timezone = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        19 -> {
          // Each partners element goes through DeletionRequestAdapter buffered by obj(true). The
          // elements are collected in JSON order, and an empty array yields an empty list rather
          // than null.
          val partnersAdapter = DeletionRequestAdapter.obj(true)
          reader.beginArray()
          val list = mutableListOf<DeletionRequest>()
          while (reader.hasNext()) {
            list.add(partnersAdapter.fromJson(reader, customScalarAdapters))
          }
          reader.endArray()
          partners = list
        }
        20 -> suspendDebtorEnabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
        // Unlike the neighbouring nested objects, configuration has no nullable() wrapper and is
        // asserted with !! below.
        21 -> configuration = ConfigurationDataAdapter.obj(false).fromJson(reader, customScalarAdapters)
        22 -> hasVirtualCapabilityPreference = BooleanAdapter.fromJson(reader, customScalarAdapters)
        23 -> registrationFeeEnabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
        24 -> registrationFeeAmount = DoubleAdapter.fromJson(reader, customScalarAdapters)
        // Decoded the same way as type: a string with no matching rawValue becomes
        // WalletEnablement2.UNKNOWN__.
        25 -> walletEnablement = reader.nextString()!!.let { responseType ->
          WalletEnablement2.values().find { it.rawValue == responseType } ?: WalletEnablement2.UNKNOWN__
        }
        26 -> walletMinBalance = DoubleAdapter.fromJson(reader, customScalarAdapters)
        // Each array entry must be a string and is mapped to the PaymentMethodType2 constant with
        // the same rawValue. With two strings of which only the first matches, the list holds that
        // constant followed by UNKNOWN__.
        27 -> availablePaymentMethods = StringAdapter.let { customScalarAdapter ->
          val returnList: MutableList<PaymentMethodType2> = mutableListOf()
          reader.beginArray()
          while (reader.hasNext()) {
            val nextString = reader.nextString()!!
            val payEx = nextString.let { responseType ->
              PaymentMethodType2.values().find { it.rawValue == responseType } ?: PaymentMethodType2.UNKNOWN__
            }
            returnList.add(payEx)
          }
          reader.endArray()
          returnList
        }
        28 -> {
          // legalConsents entries go through Wallet2 wrapped with obj(false) and are collected in
          // wallet, which becomes the legalConsents argument below.
          val legalConsentsAdapter = Wallet2.obj(false)
          reader.beginArray()
          val list = mutableListOf<LegalConsent>()
          while (reader.hasNext()) {
            list.add(legalConsentsAdapter.fromJson(reader, customScalarAdapters))
          }
          reader.endArray()
          wallet = list
        }
        else -> break
      }
    }
    // Each !! here throws a NullPointerException when its field never appeared in the input, so
    // the required fields are exactly those asserted below; the rest may be null.
    return SystemData(
      id = id!!,
      name = name!!,
      type = type!!,
      cityName = cityName!!,
      currency = currency,
      webUrl = webUrl,
      inSeason = inSeason,
      insideOpeningHours = insideOpeningHours,
      closedReason = closedReason,
      operator = operator,
      registrationEnabled = registrationEnabled!!,
      userEmailConfirmationRequired = userEmailConfirmationRequired!!,
      parsedContactNumber = parsedContactNumber,
      contactEmail = contactEmail,
      coords = coords,
      sponsor = sponsor,
      paymentProvider = paymentProvider,
      workingHours = workingHours,
      timezone = timezone,
      partners = partners!!,
      suspendDebtorEnabled = suspendDebtorEnabled!!,
      configuration = configuration!!,
      hasVirtualCapabilityPreference = hasVirtualCapabilityPreference!!,
      registrationFeeEnabled = registrationFeeEnabled!!,
      registrationFeeAmount = registrationFeeAmount!!,
      walletEnablement = walletEnablement!!,
      walletMinBalance = walletMinBalance!!,
      availablePaymentMethods = availablePaymentMethods!!,
      legalConsents = wallet!!
    )
  }

  /**
   * Writes the fields in responseNames order without opening or closing the enclosing object; the
   * caller or an obj() wrapper does that.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
                     value: SystemData
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("name")
    StringAdapter.toJson(writer, customScalarAdapters, value.name)
    writer.name("type")
    // Enums are written as their rawValue strings, the inverse of the lookup in fromJson.
    writer.value(value.type.rawValue)
    writer.name("cityName")
    StringAdapter.toJson(writer, customScalarAdapters, value.cityName)
    writer.name("currency")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.currency)
    writer.name("webUrl")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.webUrl)
    writer.name("inSeason")
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.inSeason)
    writer.name("insideOpeningHours")
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.insideOpeningHours)
    writer.name("closedReason")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.closedReason)
    writer.name("operator")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.operator)
    writer.name("registrationEnabled")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.registrationEnabled)
    writer.name("userEmailConfirmationRequired")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.userEmailConfirmationRequired)
    writer.name("parsedContactNumber")
    VehicleReservationAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.parsedContactNumber)
    writer.name("contactEmail")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.contactEmail)
    writer.name("coords")
    ListAdapter(PaymentMethod2.obj(false).nullable()).nullable().toJson(writer, customScalarAdapters, value.coords)
    writer.name("sponsor")
    SponsorAdapter.nullable().toJson(writer, customScalarAdapters, value.sponsor)
    writer.name("paymentProvider")
    // Uses the same obj(true).nullable() wrapping as fromJson, so a null provider is written as
    // JSON null and otherwise as one nested object holding its typename and fragment fields.
    PaymentProviderAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.paymentProvider)
    writer.name("workingHours")
    DateRangeAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.workingHours)
    writer.name("timezone")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.timezone)
    writer.name("partners")
    // Required lists are written without a null check, and an empty list produces an empty JSON
    // array.
    val partnersAdapter = DeletionRequestAdapter.obj(true)
    writer.beginArray()
    value.partners.forEach {
      partnersAdapter.toJson(writer, customScalarAdapters, it)
    }
    writer.endArray()
    writer.name("suspendDebtorEnabled")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.suspendDebtorEnabled)
    writer.name("configuration")
    ConfigurationDataAdapter.obj(false).toJson(writer, customScalarAdapters, value.configuration)
    writer.name("hasVirtualCapabilityPreference")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.hasVirtualCapabilityPreference)
    writer.name("registrationFeeEnabled")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.registrationFeeEnabled)
    writer.name("registrationFeeAmount")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.registrationFeeAmount)
    writer.name("walletEnablement")
    writer.value(value.walletEnablement.rawValue)
    writer.name("walletMinBalance")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.walletMinBalance)
    writer.name("availablePaymentMethods")
    // Each payment method is written as its rawValue string in a plain JSON array, mirroring how
    // fromJson decodes it.
    val writeTableList = value.availablePaymentMethods
    writer.beginArray()
    writeTableList.forEach {
      writer.value(it.rawValue)
    }
    writer.endArray()
    writer.name("legalConsents")
    val legalConsentsAdapter = Wallet2.obj(false)
    writer.beginArray()
    value.legalConsents.forEach {
      legalConsentsAdapter.toJson(writer, customScalarAdapters, it)
    }
    writer.endArray()
  }
}
