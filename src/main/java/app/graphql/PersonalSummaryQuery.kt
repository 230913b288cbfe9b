/*
 * Describes the PersonalSummary GraphQL query for one system. It supplies a fixed operation id,
 * document and name, writes systemID as its only variable, and parses the response into
 * PersonalSummaryData with PersonalSummaryAdapter. Because it is a data class, two queries with
 * the same systemID are equal.
 */
package app.graphql

import app.graphql.adapter.PersonalSummaryAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType

data class PersonalSummaryQuery(
    val systemID: String
) : Query<PersonalSummaryData> {

  // Operation id
  public override fun id(): String = OPERATION_ID

  // Operation document
  public override fun document(): String = OPERATION_DOCUMENT

  // Operation name
  public override fun name(): String = OPERATION_NAME

  // Writes the variables
  public override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters
  ) {
    // The key must match the $systemID variable in OPERATION_DOCUMENT, which passes it on as the
    // systemId argument.
    writer.name("systemID")
    StringAdapter.toJson(writer, customScalarAdapters, systemID)
  }

  // Adapter for the response data
  public override fun adapter(): Adapter<PersonalSummaryData> = PersonalSummaryAdapter.obj(false)

  public companion object {
    public const val OPERATION_ID: String =
        "c64c4754ec740e19566524bf3f6531acab0cb63f3a480796b8601330a32eafba"

    public const val OPERATION_DOCUMENT: String =
        "query PersonalSummary(\$systemID: ID!) { personalSummary(systemId: \$systemID) { numberOfTrips stationsVisited } }"

    public const val OPERATION_NAME: String = "PersonalSummary"
  }

    /**
     * Root field named data, of type Query, built without any selections.
     */
    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Query").build()).build()
}
