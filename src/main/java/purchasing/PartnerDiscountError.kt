package purchasing

/** The partner discount was refused with the server's [message]. */
data class MilanAtmErrorMessage(val message: String)

/** The partner discount failed for another reason. */
object GenericError
