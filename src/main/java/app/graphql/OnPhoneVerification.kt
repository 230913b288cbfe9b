/*
 * Successful phone verification branch, carrying sid and to as strings.
 */
package app.graphql

data class OnPhoneVerification(
    val sid: String,
    val to: String
)
