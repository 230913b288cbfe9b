package app.graphql.adapter

import app.api.Adapters
import app.api.CustomScalarAdapters
import app.api.ListAdapter
import app.api.ResponseAdapter
import app.api.json.JsonReader
import app.api.json.JsonWriter
import app.graphql.ConfigurationData
import app.graphql.DeletionRequest
import app.graphql.LegalConsent
import app.graphql.ParsedContactNumber
import app.graphql.PaymentProvider
import app.graphql.SystemData
import app.graphql.WorkingHours3
import app.input.PaymentMethodType2
import app.input.PaymentProviderType
import app.input.Sponsor
import app.input.WalletEnablement2
import app.input.adapter.SponsorAdapter

/**
 * Each index in the read loop is the position of its name in responseNames. Adding, removing or
 * reordering a name means renumbering the matching branches of the when.
 */
object OperatorAdapter : ResponseAdapter<SystemData> {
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
   * Fields read through non-null adapters or with a trailing !! at the return are required, and a
   * missing one throws NullPointerException when the object is built.
   */
  override fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SystemData {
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
    var coords: List<Any?>? = null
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

    while (true) {
      when (reader.selectName(responseNames)) {
        0 -> id = Adapters.stringAdapter.read(reader, customScalarAdapters)
        1 -> name = Adapters.stringAdapter.read(reader, customScalarAdapters)
        // The value is matched on rawValue. An unrecognised string becomes UNKNOWN__ instead of
        // failing, so new server values still parse. A JSON null throws at the !!.
        2 -> type = reader.nextString()!!.let { responseType ->
          PaymentProviderType.values().find { it.rawValue == responseType } ?: PaymentProviderType.UNKNOWN__
        }
        3 -> cityName = Adapters.stringAdapter.read(reader, customScalarAdapters)
        4 -> currency = Adapters.nullableStringAdapter.read(reader, customScalarAdapters)
        5 -> webUrl = Adapters.nullableStringAdapter.read(reader, customScalarAdapters)
        6 -> inSeason = Adapters.nullableBooleanAdapter.read(reader, customScalarAdapters)
        7 -> insideOpeningHours = Adapters.nullableBooleanAdapter.read(reader, customScalarAdapters)
        8 -> closedReason = Adapters.nullableStringAdapter.read(reader, customScalarAdapters)
        9 -> operator = Adapters.nullableStringAdapter.read(reader, customScalarAdapters)
        10 -> registrationEnabled = Adapters.booleanAdapter.read(reader, customScalarAdapters)
        11 -> userEmailConfirmationRequired = Adapters.booleanAdapter.read(reader, customScalarAdapters)
        12 -> parsedContactNumber = Adapters.nullable(Adapters.obj(VehicleReservationAdapter, false)).read(reader, customScalarAdapters)
        13 -> contactEmail = Adapters.nullableStringAdapter.read(reader, customScalarAdapters)
        // Both the list and each of its elements may be null. Non-null elements are read through
        // PaymentMethod2.
        14 -> coords = Adapters.nullable(ListAdapter(Adapters.nullable(Adapters.obj(PaymentMethod2, false)))).read(reader, customScalarAdapters)
        15 -> sponsor = Adapters.nullable(SponsorAdapter).read(reader, customScalarAdapters)
        // The flag is true because PaymentProviderAdapter rewinds the reader to read its
        // fragments.
        16 -> paymentProvider = Adapters.nullable(Adapters.obj(PaymentProviderAdapter, true)).read(reader, customScalarAdapters)
        17 -> workingHours = Adapters.nullable(Adapters.obj(DateRangeAdapter, false)).read(reader, customScalarAdapters)
        18 -> timezone = Adapters.nullableStringAdapter.read(reader, customScalarAdapters)
        19 -> {
          // The array itself must be present. An empty array gives an empty list.
          val partnersAdapter = Adapters.obj(DeletionRequestAdapter, true)
          reader.beginArray()
          val list = mutableListOf<DeletionRequest>()
          while (reader.hasNext()) {
            list.add(partnersAdapter.read(reader, customScalarAdapters))
          }
          reader.endArray()
          partners = list
        }
        20 -> suspendDebtorEnabled = Adapters.booleanAdapter.read(reader, customScalarAdapters)
        21 -> configuration = Adapters.obj(ConfigurationDataAdapter, false).read(reader, customScalarAdapters)
        22 -> hasVirtualCapabilityPreference = Adapters.booleanAdapter.read(reader, customScalarAdapters)
        23 -> registrationFeeEnabled = Adapters.booleanAdapter.read(reader, customScalarAdapters)
        24 -> registrationFeeAmount = Adapters.doubleAdapter.read(reader, customScalarAdapters)
        // Same rawValue matching as type: an unknown string becomes UNKNOWN__, and null throws.
        25 -> walletEnablement = reader.nextString()!!.let { responseType ->
          WalletEnablement2.values().find { it.rawValue == responseType } ?: WalletEnablement2.UNKNOWN__
        }
        26 -> walletMinBalance = Adapters.doubleAdapter.read(reader, customScalarAdapters)
        // Each element is read as a raw string and mapped by rawValue. For example, ["X", "Y"]
        // with one unknown value gives two entries, one of them UNKNOWN__. A null element throws
        // at the !!.
        27 -> availablePaymentMethods = Adapters.stringAdapter.let { customScalarAdapter ->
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
        // Legal consents are held in the variable wallet and passed as legalConsents when the
        // object is built.
        28 -> {
          val legalConsentsAdapter = Adapters.obj(Wallet2, false)
          reader.beginArray()
          val list = mutableListOf<LegalConsent>()
          while (reader.hasNext()) {
            list.add(legalConsentsAdapter.read(reader, customScalarAdapters))
          }
          reader.endArray()
          wallet = list
        }
        else -> break
      }
    }
    // Every optional field that is absent from the response stays null here and is never
    // defaulted.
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

  override fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
                     value: SystemData
  ) {
    writer.name("id")
    Adapters.stringAdapter.write(writer, customScalarAdapters, value.id)
    writer.name("name")
    Adapters.stringAdapter.write(writer, customScalarAdapters, value.name)
    writer.name("type")
    // Enums are written as rawValue. An UNKNOWN__ entry writes UNKNOWN__'s own rawValue, because
    // read does not keep the received string.
    writer.value(value.type.rawValue)
    writer.name("cityName")
    Adapters.stringAdapter.write(writer, customScalarAdapters, value.cityName)
    writer.name("currency")
    Adapters.nullableStringAdapter.write(writer, customScalarAdapters, value.currency)
    writer.name("webUrl")
    Adapters.nullableStringAdapter.write(writer, customScalarAdapters, value.webUrl)
    writer.name("inSeason")
    Adapters.nullableBooleanAdapter.write(writer, customScalarAdapters, value.inSeason)
    writer.name("insideOpeningHours")
    Adapters.nullableBooleanAdapter.write(writer, customScalarAdapters, value.insideOpeningHours)
    writer.name("closedReason")
    Adapters.nullableStringAdapter.write(writer, customScalarAdapters, value.closedReason)
    writer.name("operator")
    Adapters.nullableStringAdapter.write(writer, customScalarAdapters, value.operator)
    writer.name("registrationEnabled")
    Adapters.booleanAdapter.write(writer, customScalarAdapters, value.registrationEnabled)
    writer.name("userEmailConfirmationRequired")
    Adapters.booleanAdapter.write(writer, customScalarAdapters, value.userEmailConfirmationRequired)
    writer.name("parsedContactNumber")
    Adapters.nullable(Adapters.obj(VehicleReservationAdapter, false)).write(writer, customScalarAdapters, value.parsedContactNumber)
    writer.name("contactEmail")
    Adapters.nullableStringAdapter.write(writer, customScalarAdapters, value.contactEmail)
    writer.name("coords")
    // This uses the same nested nullable list adapter as read, so null lists and null elements
    // round-trip unchanged.
    Adapters.nullable(ListAdapter(Adapters.nullable(Adapters.obj(PaymentMethod2, false)))).write(writer, customScalarAdapters, value.coords)
    writer.name("sponsor")
    Adapters.nullable(SponsorAdapter).write(writer, customScalarAdapters, value.sponsor)
    writer.name("paymentProvider")
    Adapters.nullable(Adapters.obj(PaymentProviderAdapter, true)).write(writer, customScalarAdapters, value.paymentProvider)
    writer.name("workingHours")
    Adapters.nullable(Adapters.obj(DateRangeAdapter, false)).write(writer, customScalarAdapters, value.workingHours)
    writer.name("timezone")
    Adapters.nullableStringAdapter.write(writer, customScalarAdapters, value.timezone)
    writer.name("partners")
    // partners is always written, as [] when it is empty.
    val partnersAdapter = Adapters.obj(DeletionRequestAdapter, true)
    writer.beginArray()
    value.partners.forEach {
      partnersAdapter.write(writer, customScalarAdapters, it)
    }
    writer.endArray()
    writer.name("suspendDebtorEnabled")
    Adapters.booleanAdapter.write(writer, customScalarAdapters, value.suspendDebtorEnabled)
    writer.name("configuration")
    Adapters.obj(ConfigurationDataAdapter, false).write(writer, customScalarAdapters, value.configuration)
    writer.name("hasVirtualCapabilityPreference")
    Adapters.booleanAdapter.write(writer, customScalarAdapters, value.hasVirtualCapabilityPreference)
    writer.name("registrationFeeEnabled")
    Adapters.booleanAdapter.write(writer, customScalarAdapters, value.registrationFeeEnabled)
    writer.name("registrationFeeAmount")
    Adapters.doubleAdapter.write(writer, customScalarAdapters, value.registrationFeeAmount)
    writer.name("walletEnablement")
    writer.value(value.walletEnablement.rawValue)
    writer.name("walletMinBalance")
    Adapters.doubleAdapter.write(writer, customScalarAdapters, value.walletMinBalance)
    writer.name("availablePaymentMethods")
    // Payment methods are written as plain rawValue strings, mirroring how read takes them.
    val writeTableList = value.availablePaymentMethods
    writer.beginArray()
    writeTableList.forEach {
      writer.value(it.rawValue)
    }
    writer.endArray()
    writer.name("legalConsents")
    // value.legalConsents is the field that read fills from the wallet variable.
    val legalConsentsAdapter = Adapters.obj(Wallet2, false)
    writer.beginArray()
    value.legalConsents.forEach {
      legalConsentsAdapter.write(writer, customScalarAdapters, it)
    }
    writer.endArray()
  }
}
