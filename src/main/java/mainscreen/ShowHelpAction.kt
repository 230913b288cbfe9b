package mainscreen

/** Opens the help (invoices) in the profile. */
object ShowHelpAction : MainDestination()
