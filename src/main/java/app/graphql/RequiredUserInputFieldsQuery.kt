/*
 * Describes the RequiredUserInputFields query, which asks only for the email entry of
 * requiredUserInputFields and decodes the reply through RequiredUserInputFieldsAdapter into
 * RequiredUserInputFieldsData. No variables are sent.
 */
package app.graphql

import app.graphql.adapter.RequiredUserInputFieldsAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType

class RequiredUserInputFieldsQuery : Query<RequiredUserInputFieldsData> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // The query has no variables to write.
    }

    override fun name(): String = "RequiredUserInputFields"

    /**
     * Passes false for the object adapter's buffered flag.
     */
    override fun adapter(): Adapter<RequiredUserInputFieldsData> = RequiredUserInputFieldsAdapter.obj(false)

    /**
     * The class holds no fields, so every instance equals every other and all of them share one
     * class-based hash code.
     */
    override fun equals(other: Any?): Boolean =
        other != null && other.javaClass == RequiredUserInputFieldsQuery::class.java

    override fun hashCode(): Int = RequiredUserInputFieldsQuery::class.hashCode()

    companion object {
        const val OPERATION_DOCUMENT: String =
                "query RequiredUserInputFields { requiredUserInputFields { email } }"

        const val OPERATION_ID: String =
                "09eeba7d2c2016fdebcbf83312b72b1b2d2a44a12ced23dd559cf84fd174ae3b"
    }

    /**
     * Root field named data of type Query, carrying no selections.
     */
    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Query").build()).build()
}
