package app.input

import optional.OptionalValue
import presence.Absent

/** Input object for user data. */
data class UserInput(
  val gender: OptionalValue<Gender?> = Absent,
  val name: OptionalValue<String?> = Absent,
  val birthYear: OptionalValue<Int?> = Absent,
  val phoneNumber: OptionalValue<String?> = Absent,
  val email: OptionalValue<String?> = Absent,
  val address: OptionalValue<String?> = Absent,
  val postalCode: OptionalValue<String?> = Absent,
  val rfid: OptionalValue<String?> = Absent,
  val preferredLanguageCode: OptionalValue<String?> = Absent,
  val enabledExtendedRentalTrips: OptionalValue<Boolean?> = Absent,
  val enabledPushNotifications: OptionalValue<Boolean?> = Absent,
  val agreedToReceiveEmail: OptionalValue<Boolean?> = Absent,
  val agreedToReceiveExternalPromotions: OptionalValue<Boolean?> = Absent,
  val agreedToSendDataToThirdParties: OptionalValue<Boolean?> = Absent,
  val walletEnabled: OptionalValue<Boolean?> = Absent,
)
