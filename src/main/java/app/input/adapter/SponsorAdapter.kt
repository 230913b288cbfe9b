/*
 * Holds the Sponsor enum adapter and exposes further enum and input-object adapters as members, so
 * callers reach them all through this one object. The enum adapters are EnumAdapter instances that
 * map each constant to and from its raw value, with a fallback constant for unmatched strings. The
 * input adapters extend InputAdapter, so they only write: required fields go out on every call,
 * and optional ones go through the optional helper, which skips absent values. Each input adapter
 * writes only keys, and obj() supplies the braces where one input is nested in another.
 */
package app.input.adapter

import app.input.CreatePhoneVerificationInput
import app.input.DockType
import app.input.Gender
import app.input.InvoiceOrderableColumn
import app.input.InvoiceSort
import app.input.Location
import app.input.OrderDirection
import app.input.OrderSort
import app.input.PartnerMilanATMInput
import app.input.PhoneVerificationInput
import app.input.Requester
import app.input.SignupConsent
import app.input.Sponsor
import app.input.StartTripWithStationInput
import app.input.UserInput
import app.input.UserVehicleState
import app.scalar.DateTimeScalar
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import no.talrebex.jalritia.type.VehicleCategory2

/**
 * The adapter of the schema enum Sponsor, and the holder of the enum and input-object adapters
 * that the operations and response adapters name through it.
 */
object SponsorAdapter : Adapter<Sponsor> {
  /**
   * Backs both overrides below: "card" reads as the card constant, and an unmatched string such as
   * "ACME" reads as UNKNOWN__.
   */
  private val sponsor = EnumAdapter(Sponsor.values(), { it.rawValue }, Sponsor.UNKNOWN__)

  /**
   * Matching is exact and case-sensitive against rawValue, so "CARD" reads as UNKNOWN__.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Sponsor =
    sponsor.fromJson(reader, customScalarAdapters)

  /**
   * Writes the constant's raw value, so UNKNOWN__ goes out as the literal string UNKNOWN__.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Sponsor) =
    sponsor.toJson(writer, customScalarAdapters, value)

  /**
   * Each enum adapter below takes the constants to search, the raw-value getter, and the constant
   * to return when nothing matches.
   */
  val genderAdapter = EnumAdapter(Gender.values(), { it.rawValue }, Gender.UNKNOWN__)
  val dockTypeAdapter = EnumAdapter(DockType.values(), { it.rawValue }, DockType.UNKNOWN__)
  val userVehicleStateAdapter = EnumAdapter(UserVehicleState.values(), { it.rawValue }, UserVehicleState.UNKNOWN__)
  val adapter = EnumAdapter(Requester.values(), { it.rawValue }, Requester.UNKNOWN__)
  val VehicleCategoryAdapter = EnumAdapter(VehicleCategory2.values(), { it.rawValue }, VehicleCategory2.UNKNOWN__)
  val orderDirectionAdapter = EnumAdapter(OrderDirection.values(), { it.rawValue }, OrderDirection.UNKNOWN__)
  /**
   * Private because only invoiceSort here uses it.
   */
  private val invoiceOrderableColumnAdapter =
    EnumAdapter(InvoiceOrderableColumn.values(), { it.rawValue }, InvoiceOrderableColumn.UNKNOWN__)

  /**
   * All three fields are written on every call, in this order.
   */
  val partnerMilanATMInput = object : InputAdapter<PartnerMilanATMInput>() {
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PartnerMilanATMInput) {
      writer.name("identificationNumber").value(value.identificationNumber)
      writer.name("serialNumber").value(value.serialNumber)
      writer.name("fiscalCode").value(value.fiscalCode)
    }
  }

  /**
   * startTripWithStationInputAdapter nests this through obj(), which adds the braces around these
   * fields.
   */
  val locationInputAdapter = object : InputAdapter<Location>() {
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Location) {
      // The coordinate is opened and closed by hand because it is nested inline. Lat and lng are
      // each skipped when absent, so a coordinate with both absent still writes an empty object.
      writer.name("coordinate").beginObject()
      writer.optional("lat", value.coordinate.lat, DoubleAdapter, customScalarAdapters)
      writer.optional("lng", value.coordinate.lng, DoubleAdapter, customScalarAdapters)
      writer.endObject()
      writer.optional("accuracy", value.accuracy, DoubleAdapter, customScalarAdapters)
      writer.optional("altitude", value.altitude, DoubleAdapter, customScalarAdapters)
      // Encoded by the DateTimeScalar adapter, which is handed the same customScalarAdapters.
      writer.optional("generatedAt", value.generatedAt, DateTimeScalar, customScalarAdapters)
    }
  }

  val createPhoneVerificationInputAdapter = object : InputAdapter<CreatePhoneVerificationInput>() {
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CreatePhoneVerificationInput) {
      writer.name("phoneNumber").value(value.phoneNumber)
      // The mode bypasses an enum adapter and is written straight from its raw value, so this key
      // is always present.
      writer.name("mode").value(value.mode.rawValue)
      writer.optional("termsAccepted", value.termsAccepted, NullableBooleanAdapter, customScalarAdapters)
      // obj() wraps each consent in its own object and list() wraps them in an array. Neither the
      // list nor its items are nullable here.
      writer.optional("legalConsents", value.legalConsents, LegalConsentInputAdapter.obj().list(), customScalarAdapters)
    }
  }

  val inputAdapter = object : InputAdapter<PhoneVerificationInput>() {
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PhoneVerificationInput) {
      writer.name("twilioVerificationSid").value(value.twilioVerificationSid)
      writer.name("code").value(value.code)
      writer.optional("termsAccepted", value.termsAccepted, NullableBooleanAdapter, customScalarAdapters)
      // Unlike the create input, both the list and each consent may be null. A present null list
      // writes JSON null, and a null item writes null inside the array.
      writer.optional("legalConsents", value.legalConsents, LegalConsentInputAdapter.obj().nullable().list().nullable(), customScalarAdapters)
    }
  }

  val startTripWithStationInputAdapter = object : InputAdapter<StartTripWithStationInput>() {
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StartTripWithStationInput) {
      writer.name("subscriptionId").value(value.subscriptionId)
      writer.name("dockGroupId").value(value.dockGroupId)
      // Location is nested, so obj() adds its braces, and an absent location leaves the key out.
      // The vehicle category below is always written from its raw value.
      writer.optional("location", value.location, locationInputAdapter.obj(), customScalarAdapters)
      writer.name("vehicleCategory").value(value.vehicleCategory.rawValue)
      writer.optional("preferVirtuallyCapable", value.preferVirtuallyCapable, BooleanAdapter, customScalarAdapters)
    }
  }

  val signupConsent = object : InputAdapter<SignupConsent>() {
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SignupConsent) {
      writer.optional("info", value.info, StringAdapter, customScalarAdapters)
      writer.optional("autoRenew", value.autoRenew, BooleanAdapter, customScalarAdapters)
      writer.optional("allowCharges", value.allowCharges, BooleanAdapter, customScalarAdapters)
    }
  }

  val invoiceSort = object : InputAdapter<InvoiceSort>() {
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InvoiceSort) {
      // Written only when present, through the non-nullable enum adapter, unlike orderSortAdapter.
      writer.optional("orderBy", value.orderBy, invoiceOrderableColumnAdapter, customScalarAdapters)
      writer.optional("orderDirection", value.orderDirection, orderDirectionAdapter, customScalarAdapters)
    }
  }

  val orderSortAdapter = object : InputAdapter<OrderSort>() {
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OrderSort) {
      writer.optional("orderBy", value.orderBy, NullableStringAdapter, customScalarAdapters)
      // With nullable(), a present null goes out as JSON null, while Absent leaves the key out.
      writer.optional("orderDirection", value.orderDirection, orderDirectionAdapter.nullable(), customScalarAdapters)
    }
  }

  /**
   * Every field is optional, and a present null writes JSON null. An input with only a name
   * present writes just the name key.
   */
  val userInputAdapter = object : InputAdapter<UserInput>() {
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserInput) {
      writer.optional("gender", value.gender, genderAdapter.nullable(), customScalarAdapters)
      writer.optional("name", value.name, NullableStringAdapter, customScalarAdapters)
      writer.optional("birthYear", value.birthYear, NullableIntAdapter, customScalarAdapters)
      writer.optional("phoneNumber", value.phoneNumber, NullableStringAdapter, customScalarAdapters)
      writer.optional("email", value.email, NullableStringAdapter, customScalarAdapters)
      writer.optional("address", value.address, NullableStringAdapter, customScalarAdapters)
      writer.optional("postalCode", value.postalCode, NullableStringAdapter, customScalarAdapters)
      writer.optional("rfid", value.rfid, NullableStringAdapter, customScalarAdapters)
      writer.optional("preferredLanguageCode", value.preferredLanguageCode, NullableStringAdapter, customScalarAdapters)
      writer.optional("enabledExtendedRentalTrips", value.enabledExtendedRentalTrips, NullableBooleanAdapter, customScalarAdapters)
      writer.optional("enabledPushNotifications", value.enabledPushNotifications, NullableBooleanAdapter, customScalarAdapters)
      writer.optional("agreedToReceiveEmail", value.agreedToReceiveEmail, NullableBooleanAdapter, customScalarAdapters)
      writer.optional("agreedToReceiveExternalPromotions", value.agreedToReceiveExternalPromotions, NullableBooleanAdapter, customScalarAdapters)
      writer.optional("agreedToSendDataToThirdParties", value.agreedToSendDataToThirdParties, NullableBooleanAdapter, customScalarAdapters)
      writer.optional("walletEnabled", value.walletEnabled, NullableBooleanAdapter, customScalarAdapters)
    }
  }
}
