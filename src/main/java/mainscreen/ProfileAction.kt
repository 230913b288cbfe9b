package mainscreen

/** Opens the profile. */
object ProfileAction : MainDestination()
