package mainscreen

/** Opens the product selection in onboarding. */
object ShowSubscriptionAction : MainDestination()
