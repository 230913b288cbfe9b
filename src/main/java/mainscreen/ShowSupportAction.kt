package mainscreen

/** Opens the support chat in the profile. */
object ShowSupportAction : MainDestination()
