package app.input

import com.apollographql.apollo3.api.Optional


/** Input object for user data. */
data class UserInput(
  val gender: Optional<Gender?> = Optional.Absent,
  val name: Optional<String?> = Optional.Absent,
  val birthYear: Optional<Int?> = Optional.Absent,
  val phoneNumber: Optional<String?> = Optional.Absent,
  val email: Optional<String?> = Optional.Absent,
  val address: Optional<String?> = Optional.Absent,
  val postalCode: Optional<String?> = Optional.Absent,
  val rfid: Optional<String?> = Optional.Absent,
  val preferredLanguageCode: Optional<String?> = Optional.Absent,
  val enabledExtendedRentalTrips: Optional<Boolean?> = Optional.Absent,
  val enabledPushNotifications: Optional<Boolean?> = Optional.Absent,
  val agreedToReceiveEmail: Optional<Boolean?> = Optional.Absent,
  val agreedToReceiveExternalPromotions: Optional<Boolean?> = Optional.Absent,
  val agreedToSendDataToThirdParties: Optional<Boolean?> = Optional.Absent,
  val walletEnabled: Optional<Boolean?> = Optional.Absent,
)
