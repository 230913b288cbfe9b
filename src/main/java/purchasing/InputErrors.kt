package purchasing

/**
 * Which of the three Milan ATM card fields holds an invalid value.
 */
data class InputErrors(
    val milanAtmPrefixInputError: Boolean,
    val milanAtmSerialInputError: Boolean,
    val milanAtmCodeInputError: Boolean
)
