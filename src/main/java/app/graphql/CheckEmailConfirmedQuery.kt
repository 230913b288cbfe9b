/*
 * Describes the CheckEmailConfirmed query to the Apollo runtime. document() gives the query text,
 * and adapter() reads the response into CheckEmailConfirmedData through CurrentUserAdapter wrapped
 * by obj(). rootField() roots the result at a Query type named data. The query has no variables,
 * so serializeVariables writes nothing.
 */
package app.graphql

import app.graphql.adapter.CurrentUserAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType

class CheckEmailConfirmedQuery : Query<CheckEmailConfirmedData> {
    override fun id(): String =
        "3cf3d800ce2e88f76e5ae11ddbacf197aef52766b4808cae2f061179e64b8b9a"

    override fun adapter(): Adapter<CheckEmailConfirmedData> =
        CurrentUserAdapter.obj()

    override fun document(): String =
        "query CheckEmailConfirmed { currentUser { emailConfirmed } }"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // NO-OP: This operation does not have variables
    }

    override fun name(): String = "CheckEmailConfirmed"

    override fun equals(other: Any?): Boolean {
        // With no fields, any two instances are equal, and hashCode, built from the class alone,
        // agrees with this.
        return other?.let { this::class.java == it::class.java } ?: false
    }

    override fun hashCode(): Int = this::class.hashCode()

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Query").build()).build()
}
