package mainscreen

/** Opens the orders in the profile. */
object ProductMatrixAction : MainDestination()
