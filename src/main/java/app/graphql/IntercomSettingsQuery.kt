/*
 * Declares the variable-free IntercomSettings query and hands its response to
 * IntercomSettingsAdapter. The class holds no state, so its equality and hashing treat every
 * instance as the same query.
 */
package app.graphql

import app.graphql.adapter.IntercomSettingsAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * The support chat's settings for the user.
 */
class IntercomSettingsQuery : Query<IntercomSettingsData> {
    override fun id(): String = "f6b295e2422f70626ca95467cb80019ad3f67b86ac30867da4ec8a798dbb9db8"

    override fun document(): String =
        "query IntercomSettings { intercomSettings }"

    override fun name(): String = "IntercomSettings"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // The document declares no variables.
    }

    override fun adapter(): Adapter<IntercomSettingsData> = IntercomSettingsAdapter.obj(false)

    /**
     * Equal only to objects whose runtime class is exactly IntercomSettingsQuery, so a subclass
     * instance never compares equal.
     */
    override fun equals(other: Any?): Boolean = other != null && other.javaClass == IntercomSettingsQuery::class.java

    /**
     * A constant hash taken from the class object keeps equal instances hashing alike.
     */
    override fun hashCode(): Int = IntercomSettingsQuery::class.hashCode()

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Query").build()).build()
}
