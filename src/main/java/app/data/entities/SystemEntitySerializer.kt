/*
 * Converts SystemEntity to and from any kotlinx.serialization format as a structure of 30 optional
 * elements, each addressed by a fixed index from 0 to 29. The init block registers the element
 * names in index order, and childSerializers, deserialize and serialize all depend on that same
 * order. For the list, enum and sponsor elements they read the serializer from the matching slot
 * of SystemEntity.childSerializers. Decoding loops over whatever indices the decoder reports,
 * stores each value in a local and sets bit 1 shl index in a presence mask that is handed to the
 * constructor. Encoding writes an element only when the format requests defaults or the value
 * differs from the default the code compares it against.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.data.entities

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal object SystemEntitySerializer : GeneratedSerializer<SystemEntity> {
  override val descriptor: SerialDescriptor

  init {
    // 30 is the element count and must equal the number of addElement calls. Every later index
    // refers to this order, so inserting a name shifts all the indices after it.
    val serialDesc = PluginGeneratedSerialDescriptor("no.talrebex.jalritia.data.local.entities.SystemEntity", this, 30)
    // Each element is added with optional set to true, so any subset of them may be missing from
    // the input.
    serialDesc.addElement("isUndefined", true)
    serialDesc.addElement("cityName", true)
    serialDesc.addElement("cityOperator", true)
    serialDesc.addElement("contactNumber", true)
    serialDesc.addElement("contactEmail", true)
    serialDesc.addElement("currencyCode", true)
    serialDesc.addElement("inSeason", true)
    serialDesc.addElement("insideOpeningHours", true)
    serialDesc.addElement("closedReason", true)
    serialDesc.addElement("publicDomain", true)
    serialDesc.addElement("boundaries", true)
    serialDesc.addElement("sponsor", true)
    serialDesc.addElement("gestaltType", true)
    serialDesc.addElement("paymentProvider", true)
    serialDesc.addElement("workingHours", true)
    serialDesc.addElement("timezone", true)
    serialDesc.addElement("partners", true)
    serialDesc.addElement("suspendDebtorEnabled", true)
    serialDesc.addElement("configuration", true)
    serialDesc.addElement("hasVirtualCapabilityPreference", true)
    serialDesc.addElement("registrationFeeEnabled", true)
    serialDesc.addElement("registrationFeeAmount", true)
    serialDesc.addElement("requiredUserInput", true)
    serialDesc.addElement("walletEnablement", true)
    serialDesc.addElement("walletMinBalance", true)
    serialDesc.addElement("availablePaymentMethods", true)
    serialDesc.addElement("legalConsents", true)
    serialDesc.addElement("isRegistrationEnabled", true)
    serialDesc.addElement("userEmailConfirmationRequired", true)
    serialDesc.addElement("systemAlerts", true)
    descriptor = serialDesc
  }

  /**
   * Returns one serializer per element, in element-index order. Elements that may be null get
   * .nullable, for example cityOperator at 2 and sponsor at 11. cityName at 1 and publicDomain at
   * 9 use the plain String serializer.
   */
  override fun childSerializers(): Array<KSerializer<*>> {
    val b = SystemEntity.childSerializers
    return arrayOf(Boolean.serializer(), String.serializer(), String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, Boolean.serializer(), Boolean.serializer(), String.serializer().nullable, String.serializer(), b[10], b[11].nullable, b[12], b[13], WorkingHoursEntitySerializer.nullable, String.serializer().nullable, b[16], Boolean.serializer(), SystemConfigurationEntitySerializer, Boolean.serializer(), Boolean.serializer(), Double.serializer(), RequiredUserInputEntitySerializer.nullable, b[23], Double.serializer(), b[25], b[26], Boolean.serializer(), Boolean.serializer(), b[29])
  }

  override fun deserialize(decoder: Decoder): SystemEntity {
    // Receives single bits from elements 16 to 20 and 26 to 29; these are folded into bitMask2 at
    // the end of every pass of the loop.
    var bitMask = 0
    val desc = descriptor
    val beginStructure = decoder.beginStructure(desc)
    val b = SystemEntity.childSerializers
    // Locals start at placeholder values; which of them were actually read is recorded only in the
    // mask.
    var isUndefined = false
    var cityName: String? = null
    var cityOperator: String? = null
    var contactNumber: String? = null
    var contactEmail: String? = null
    var currencyCode: String? = null
    var inSeason = false
    var insideOpeningHours = false
    var closedReason: String? = null
    var publicDomain: String? = null
    var boundaries: List<BoundaryEntity>? = null
    var sponsor: SponsorEntity? = null
    var gestaltType: GestaltTypeEntity? = null
    var paymentProvider: PaymentProviderEntity? = null
    var workingHours: WorkingHoursEntity? = null
    var timezone: String? = null
    var partners: List<String>? = null
    var suspendDebtorEnabled = false
    var configuration: ConfigurationEntity? = null
    var hasVirtualCapabilityPreference = false
    var registrationFeeEnabled = false
    var registrationFeeAmount = 0.0
    var requiredUserInput: RequiredUserInputEntity? = null
    var walletEnablement: WalletEnablementEntity? = null
    var walletMinBalance = 0.0
    var availablePaymentMethods: List<PaymentMethodEntity>? = null
    var legalConsents: List<LegalConsentEntity>? = null
    var isRegistrationEnabled = false
    var userEmailConfirmationRequired = false
    var systemAlerts: List<SystemAlertEntity>? = null
    var z = true
    // Each bit marks an element that was present in the input.
    var bitMask2 = 0
    while (z) {
      val decodeElementIndex = beginStructure.decodeElementIndex(desc)
      when (decodeElementIndex) {
        -1 -> z = false
        0 -> {
          // Each presence bit is 1 shl the element index: index 0 gives 1, index 9 gives 512 and
          // index 15 gives 32768.
          isUndefined = beginStructure.decodeBooleanElement(desc, 0)
          bitMask2 = bitMask2 or 1
        }
        1 -> {
          cityName = beginStructure.decodeStringElement(desc, 1)
          bitMask2 = bitMask2 or 2
        }
        2 -> {
          // Nullable elements pass the current local as the previous value, so a repeated key
          // reaches the serializer together with the value read before it.
          cityOperator = beginStructure.decodeNullableSerializableElement(desc, 2, String.serializer(), cityOperator)
          bitMask2 = bitMask2 or 4
        }
        3 -> {
          contactNumber = beginStructure.decodeNullableSerializableElement(desc, 3, String.serializer(), contactNumber)
          bitMask2 = bitMask2 or 8
        }
        4 -> {
          contactEmail = beginStructure.decodeNullableSerializableElement(desc, 4, String.serializer(), contactEmail)
          bitMask2 = bitMask2 or 16
        }
        5 -> {
          currencyCode = beginStructure.decodeNullableSerializableElement(desc, 5, String.serializer(), currencyCode)
          bitMask2 = bitMask2 or 32
        }
        6 -> {
          inSeason = beginStructure.decodeBooleanElement(desc, 6)
          bitMask2 = bitMask2 or 64
        }
        7 -> {
          insideOpeningHours = beginStructure.decodeBooleanElement(desc, 7)
          bitMask2 = bitMask2 or 128
        }
        8 -> {
          closedReason = beginStructure.decodeNullableSerializableElement(desc, 8, String.serializer(), closedReason)
          bitMask2 = bitMask2 or 256
        }
        9 -> {
          // Decoded with decodeStringElement rather than the nullable path used for the other
          // strings, which matches the plain String serializer at index 9 in childSerializers.
          publicDomain = beginStructure.decodeStringElement(desc, 9)
          bitMask2 = bitMask2 or 512
        }
        10 -> {
          // List, enum and sponsor elements take their serializer from b at the same index they
          // have in the descriptor.
          boundaries = beginStructure.decodeSerializableElement(desc, 10, b[10], boundaries)
          bitMask2 = bitMask2 or 1024
        }
        11 -> {
          sponsor = beginStructure.decodeNullableSerializableElement(desc, 11, b[11], sponsor)
          bitMask2 = bitMask2 or 2048
        }
        12 -> {
          gestaltType = beginStructure.decodeSerializableElement(desc, 12, b[12], gestaltType)
          bitMask2 = bitMask2 or 4096
        }
        13 -> {
          paymentProvider = beginStructure.decodeSerializableElement(desc, 13, b[13], paymentProvider)
          bitMask2 = bitMask2 or 8192
        }
        14 -> {
          // workingHours and requiredUserInput use their own serializer objects directly; these
          // are wrapped as nullable in childSerializers and decoded through the nullable path
          // here.
          workingHours = beginStructure.decodeNullableSerializableElement(desc, 14, WorkingHoursEntitySerializer, workingHours)
          bitMask2 = bitMask2 or 16384
        }
        15 -> {
          timezone = beginStructure.decodeNullableSerializableElement(desc, 15, String.serializer(), timezone)
          bitMask2 = 32768 or bitMask2
        }
        16 -> {
          partners = beginStructure.decodeSerializableElement(desc, 16, b[16], partners)
          // Here bitMask is assigned rather than ORed, and the bit 65536 (1 shl 16) reaches
          // bitMask2 at the end of this pass. bitMask keeps its last value and is ORed again on
          // later passes, but adding a bit that is already set leaves the mask unchanged.
          bitMask = 65536
        }
        17 -> {
          suspendDebtorEnabled = beginStructure.decodeBooleanElement(desc, 17)
          bitMask = 131072
        }
        18 -> {
          configuration = beginStructure.decodeSerializableElement(desc, 18, SystemConfigurationEntitySerializer, configuration)
          bitMask = 262144
        }
        19 -> {
          hasVirtualCapabilityPreference = beginStructure.decodeBooleanElement(desc, 19)
          bitMask = 524288
        }
        20 -> {
          registrationFeeEnabled = beginStructure.decodeBooleanElement(desc, 20)
          bitMask = 1048576
        }
        21 -> {
          registrationFeeAmount = beginStructure.decodeDoubleElement(desc, 21)
          // Elements 21 to 25 set their bits directly in bitMask2 again; index 21 gives 2097152.
          bitMask2 = bitMask2 or 2097152
        }
        22 -> {
          requiredUserInput = beginStructure.decodeNullableSerializableElement(desc, 22, RequiredUserInputEntitySerializer, requiredUserInput)
          bitMask2 = bitMask2 or 4194304
        }
        23 -> {
          walletEnablement = beginStructure.decodeSerializableElement(desc, 23, b[23], walletEnablement)
          bitMask2 = bitMask2 or 8388608
        }
        24 -> {
          walletMinBalance = beginStructure.decodeDoubleElement(desc, 24)
          bitMask2 = bitMask2 or 16777216
        }
        25 -> {
          availablePaymentMethods = beginStructure.decodeSerializableElement(desc, 25, b[25], availablePaymentMethods)
          bitMask2 = bitMask2 or 33554432
        }
        26 -> {
          legalConsents = beginStructure.decodeSerializableElement(desc, 26, b[26], legalConsents)
          // Elements 26 to 29 use bitMask again. Index 29 gives 536870912, the highest bit in use,
          // so all 30 bits fit in a positive Int.
          bitMask = 67108864
        }
        27 -> {
          isRegistrationEnabled = beginStructure.decodeBooleanElement(desc, 27)
          bitMask = 134217728
        }
        28 -> {
          userEmailConfirmationRequired = beginStructure.decodeBooleanElement(desc, 28)
          bitMask = 268435456
        }
        29 -> {
          systemAlerts = beginStructure.decodeSerializableElement(desc, 29, b[29], systemAlerts)
          bitMask = 536870912
        }
        else -> throw UnknownFieldException(decodeElementIndex)
      }
      // Runs after every handled index, including the -1 pass, so bits placed in bitMask always
      // reach bitMask2. Example: reading index 17 and then index 2 leaves bitMask at 131072 and
      // bitMask2 at 131072 or 4 = 131076.
      bitMask2 = bitMask or bitMask2
    }
    beginStructure.endStructure(desc)
    // bitMask2 comes first, followed by the 30 values in element order; elements that were not
    // read arrive as their placeholder locals.
    return SystemEntity(bitMask2, isUndefined, cityName, cityOperator, contactNumber, contactEmail, currencyCode, inSeason, insideOpeningHours, closedReason, publicDomain, boundaries, sponsor, gestaltType, paymentProvider, workingHours, timezone, partners, suspendDebtorEnabled, configuration, hasVirtualCapabilityPreference, registrationFeeEnabled, registrationFeeAmount, requiredUserInput, walletEnablement, walletMinBalance, availablePaymentMethods, legalConsents, isRegistrationEnabled, userEmailConfirmationRequired, systemAlerts)
  }

  override fun serialize(encoder: Encoder, value: SystemEntity) {
    val desc = descriptor
    val beginStructure = encoder.beginStructure(desc)
    // This is the same lookup array that deserialize uses, so b[i] here must encode what b[i]
    // there decodes.
    val b = SystemEntity.childSerializers
    // Elements equal to their defaults are skipped unless the format asks for defaults.
    if (beginStructure.shouldEncodeElementDefault(desc, 0) || !value.isUndefined) {
      beginStructure.encodeBooleanElement(desc, 0, value.isUndefined)
    }
    // cityName and publicDomain are compared against the empty string, and the nullable strings
    // are compared against null.
    if (beginStructure.shouldEncodeElementDefault(desc, 1) || value.cityName != "") {
      beginStructure.encodeStringElement(desc, 1, value.cityName)
    }
    if (beginStructure.shouldEncodeElementDefault(desc, 2) || value.cityOperator != null) {
      beginStructure.encodeNullableSerializableElement(desc, 2, String.serializer(), value.cityOperator)
    }
    if (beginStructure.shouldEncodeElementDefault(desc, 3) || value.contactNumber != null) {
      beginStructure.encodeNullableSerializableElement(desc, 3, String.serializer(), value.contactNumber)
    }
    if (beginStructure.shouldEncodeElementDefault(desc, 4) || value.contactEmail != null) {
      beginStructure.encodeNullableSerializableElement(desc, 4, String.serializer(), value.contactEmail)
    }
    if (beginStructure.shouldEncodeElementDefault(desc, 5) || value.currencyCode != null) {
      beginStructure.encodeNullableSerializableElement(desc, 5, String.serializer(), value.currencyCode)
    }
    // inSeason, insideOpeningHours and isRegistrationEnabled are omitted when true. The other
    // booleans, such as suspendDebtorEnabled at index 17, are omitted when false.
    if (beginStructure.shouldEncodeElementDefault(desc, 6) || !value.inSeason) {
      beginStructure.encodeBooleanElement(desc, 6, value.inSeason)
    }
    if (beginStructure.shouldEncodeElementDefault(desc, 7) || !value.insideOpeningHours) {
      beginStructure.encodeBooleanElement(desc, 7, value.insideOpeningHours)
    }
    if (beginStructure.shouldEncodeElementDefault(desc, 8) || value.closedReason != null) {
      beginStructure.encodeNullableSerializableElement(desc, 8, String.serializer(), value.closedReason)
    }
    if (beginStructure.shouldEncodeElementDefault(desc, 9) || value.publicDomain != "") {
      beginStructure.encodeStringElement(desc, 9, value.publicDomain)
    }
    if (beginStructure.shouldEncodeElementDefault(desc, 10) || value.boundaries != emptyList<BoundaryEntity>()) {
      beginStructure.encodeSerializableElement(desc, 10, b[10], value.boundaries)
    }
    if (beginStructure.shouldEncodeElementDefault(desc, 11) || value.sponsor != null) {
      beginStructure.encodeNullableSerializableElement(desc, 11, b[11], value.sponsor)
    }
    // Enum elements are compared with a fixed constant: gestaltType is omitted when BIKESHARING,
    // paymentProvider when STRIPE and walletEnablement when DISABLED.
    if (beginStructure.shouldEncodeElementDefault(desc, 12) || value.gestaltType != GestaltTypeEntity.BIKESHARING) {
      beginStructure.encodeSerializableElement(desc, 12, b[12], value.gestaltType)
    }
    if (beginStructure.shouldEncodeElementDefault(desc, 13) || value.paymentProvider != PaymentProviderEntity.STRIPE) {
      beginStructure.encodeSerializableElement(desc, 13, b[13], value.paymentProvider)
    }
    if (beginStructure.shouldEncodeElementDefault(desc, 14) || value.workingHours != null) {
      beginStructure.encodeNullableSerializableElement(desc, 14, WorkingHoursEntitySerializer, value.workingHours)
    }
    if (beginStructure.shouldEncodeElementDefault(desc, 15) || value.timezone != null) {
      beginStructure.encodeNullableSerializableElement(desc, 15, String.serializer(), value.timezone)
    }
    if (beginStructure.shouldEncodeElementDefault(desc, 16) || value.partners != emptyList<String>()) {
      beginStructure.encodeSerializableElement(desc, 16, b[16], value.partners)
    }
    if (beginStructure.shouldEncodeElementDefault(desc, 17) || value.suspendDebtorEnabled) {
      beginStructure.encodeBooleanElement(desc, 17, value.suspendDebtorEnabled)
    }
    // A new ConfigurationEntity(false) is built on every call and compared by equals;
    // configuration is written whenever it differs from that value.
    if (beginStructure.shouldEncodeElementDefault(desc, 18) || value.configuration != ConfigurationEntity(false)) {
      beginStructure.encodeSerializableElement(desc, 18, SystemConfigurationEntitySerializer, value.configuration)
    }
    if (beginStructure.shouldEncodeElementDefault(desc, 19) || value.hasVirtualCapabilityPreference) {
      beginStructure.encodeBooleanElement(desc, 19, value.hasVirtualCapabilityPreference)
    }
    if (beginStructure.shouldEncodeElementDefault(desc, 20) || value.registrationFeeEnabled) {
      beginStructure.encodeBooleanElement(desc, 20, value.registrationFeeEnabled)
    }
    // Double.compare treats -0.0 as different from 0.0 (it returns -1), so -0.0 is written and
    // only +0.0 is omitted. NaN also compares as nonzero and is written.
    if (beginStructure.shouldEncodeElementDefault(desc, 21) || java.lang.Double.compare(value.registrationFeeAmount, 0.0) != 0) {
      beginStructure.encodeDoubleElement(desc, 21, value.registrationFeeAmount)
    }
    if (beginStructure.shouldEncodeElementDefault(desc, 22) || value.requiredUserInput != null) {
      beginStructure.encodeNullableSerializableElement(desc, 22, RequiredUserInputEntitySerializer, value.requiredUserInput)
    }
    if (beginStructure.shouldEncodeElementDefault(desc, 23) || value.walletEnablement != WalletEnablementEntity.DISABLED) {
      beginStructure.encodeSerializableElement(desc, 23, b[23], value.walletEnablement)
    }
    if (beginStructure.shouldEncodeElementDefault(desc, 24) || java.lang.Double.compare(value.walletMinBalance, 0.0) != 0) {
      beginStructure.encodeDoubleElement(desc, 24, value.walletMinBalance)
    }
    // Lists are compared by equals with a new empty list, so any list with at least one element is
    // written.
    if (beginStructure.shouldEncodeElementDefault(desc, 25) || value.availablePaymentMethods != emptyList<PaymentMethodEntity>()) {
      beginStructure.encodeSerializableElement(desc, 25, b[25], value.availablePaymentMethods)
    }
    if (beginStructure.shouldEncodeElementDefault(desc, 26) || value.legalConsents != emptyList<LegalConsentEntity>()) {
      beginStructure.encodeSerializableElement(desc, 26, b[26], value.legalConsents)
    }
    if (beginStructure.shouldEncodeElementDefault(desc, 27) || !value.isRegistrationEnabled) {
      beginStructure.encodeBooleanElement(desc, 27, value.isRegistrationEnabled)
    }
    if (beginStructure.shouldEncodeElementDefault(desc, 28) || value.userEmailConfirmationRequired) {
      beginStructure.encodeBooleanElement(desc, 28, value.userEmailConfirmationRequired)
    }
    if (beginStructure.shouldEncodeElementDefault(desc, 29) || value.systemAlerts != emptyList<SystemAlertEntity>()) {
      beginStructure.encodeSerializableElement(desc, 29, b[29], value.systemAlerts)
    }
    beginStructure.endStructure(desc)
  }

  /**
   * SystemEntity has no type parameters, so the array is empty.
   */
  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
