/*
 * Updates the current user through updateCurrentUser and reads back only the
 * enabledPushNotifications field. The whole UserInput travels as one optional variable, so the
 * caller decides which fields it carries. UpdateCurrentUserAdapter2 turns the reply into
 * UpdateUserEnabledPushNotificationsData. equals and hashCode depend on input alone.
 */
package app.graphql

import app.input.UserInput
import app.graphql.adapter.UpdateCurrentUserAdapter2
import app.input.adapter.SponsorAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType

class UpdateUserEnabledPushNotificationsMutation(
    input: Optional<UserInput?>
) : Mutation<UpdateUserEnabledPushNotificationsData> {
    /**
     * The document declares the variable as a nullable UserInput, so Present(null) is valid and
     * sends an explicit null.
     */
    val input: Optional<UserInput?> = input

    override fun adapter(): Adapter<UpdateUserEnabledPushNotificationsData> =
        UpdateCurrentUserAdapter2.obj(false)
    override fun id() =
        "9c3f8f811f80edb146d5bc9d41ebf3de45660a76d3a07a11cef6b7ad527ff0e1"
    override fun document() =
        "mutation UpdateUserEnabledPushNotifications(\$input: UserInput) { updateCurrentUser(input: \$input) { enabledPushNotifications } }"

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters
    ) {
        // "input" is written only when the stored value is an Optional.Present<*>. Otherwise the variable is left
        // out of the output.
        input.let {
            if (it is Optional.Present) {
                writer.name("input")
                // Example: Present(userInput) writes "input" followed by the object from
                // userInputAdapter, while Present(null) writes "input": null.
                SponsorAdapter.userInputAdapter.obj(false).nullable().present().toJson(writer,
                    customScalarAdapters,
                    it)
            }
        }
    }

    override fun name() = "UpdateUserEnabledPushNotifications"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateUserEnabledPushNotificationsMutation) return false
        return input == other.input
    }

    /**
     * Uses input's hash, which agrees with equals because equals compares only input.
     */
    override fun hashCode(): Int = input.hashCode()

    override fun toString() = "UpdateUserEnabledPushNotificationsMutation(input=$input)"

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Mutation").build()).build()
}
