package mainscreen

/** Nothing to open. */
object NoOpAction : MainDestination()
