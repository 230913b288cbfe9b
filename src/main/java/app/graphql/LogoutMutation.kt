/*
 * Describes the variable-free Logout mutation, whose document selects only the logOutFromApp field
 * and whose reply LogOutFromAppAdapter parses into LogOutFromApp. The class has no state, so
 * equality and hash depend only on the class, and all instances are interchangeable.
 */
package app.graphql

import app.graphql.adapter.LogOutFromAppAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType

class LogoutMutation : Mutation<LogOutFromApp> {

    override fun adapter() = LogOutFromAppAdapter.obj(false)
    override fun id() = "b1c4263e5a0ce7020e994b9803e50a5995cf060d6a6438fb466245693fce42de"
    override fun document() = "mutation Logout { logOutFromApp }"

    /**
     * Empty because the Logout document declares no variables.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    }

    override fun name(): String {
        return "Logout"
    }

    /**
     * True for any other LogoutMutation, matching the class-based hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other::class == LogoutMutation::class
    }

    /**
     * Generates hash code based on the class of the object
     *
     */
    override fun hashCode(): Int {
        return LogoutMutation::class.hashCode()
    }

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Mutation").build()).build()
}
