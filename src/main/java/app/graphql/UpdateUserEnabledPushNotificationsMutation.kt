package app.graphql

import D4.A_2
import D4.E_2
import D4.c_2
import D4.m_2
import D4.y_2
import H4.e_2
import H5.K0_2
import app.graphql.adapter.UpdateCurrentUserAdapter2
import app.graphql.type.adapter.SponsorAdapter

/**
 * Mutation with a single optional UserInput variable. It selects only enabledPushNotifications
 * back.
 */
class UpdateUserEnabledPushNotificationsMutation(
    input: E_2
) : y_2 {
    val input: K0_2 = input

    override fun a(): A_2 =
        c_2.b(UpdateCurrentUserAdapter2, false)
    override fun b() =
        "9c3f8f811f80edb146d5bc9d41ebf3de45660a76d3a07a11cef6b7ad527ff0e1"
    override fun c() =
        "mutation UpdateUserEnabledPushNotifications(\$input: UserInput) { updateCurrentUser(input: \$input) { enabledPushNotifications } }"

    override fun d(
        writer: e_2,
        customScalarAdapters: m_2
    ) {
        // "input" is written only when the stored value is an E_2. Otherwise the variable is left
        // out of the output.
        input.let {
            if (it is E_2) {
                writer.p0("input")
                c_2.c(c_2.a(c_2.b(SponsorAdapter.userInputAdapter, false))).d(writer,
                    customScalarAdapters,
                    it)
            }
        }
    }

    override fun e() = "UpdateUserEnabledPushNotifications"

    /**
     * Instances with equal input are equal, so they also share hashCode().
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateUserEnabledPushNotificationsMutation) return false
        return input == other.input
    }

    override fun hashCode(): Int = input.hashCode()

    override fun toString() = "UpdateUserEnabledPushNotificationsMutation(input=$input)"
}
