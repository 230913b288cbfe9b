package app.graphql

import D4.B_2

data class VerifyPhoneData(
    val verifyPhoneCodeAndAuthenticate: VerifyPhoneCodeAndAuthenticate,
) : B_2 {
    /**
     * Prints "Data" rather than the class name; the result is non-null.
     */
    override fun toString(): String = "Data(verifyPhoneCodeAndAuthenticate=$verifyPhoneCodeAndAuthenticate)"
}
