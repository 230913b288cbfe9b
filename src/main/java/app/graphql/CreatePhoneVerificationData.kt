package app.graphql

data class CreatePhoneVerificationData(
    val createPhoneVerification: CreatePhoneVerification
) : D4.B_2 {
    /**
     * Prints under the generic label Data instead of the class name.
     */
    override fun toString(): String = "Data(createPhoneVerification=$createPhoneVerification)"
}
