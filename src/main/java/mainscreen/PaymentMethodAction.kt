package mainscreen

/** Opens the payment method in the profile. */
object PaymentMethodAction : MainDestination()
