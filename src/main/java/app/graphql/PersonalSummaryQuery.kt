package app.graphql

import app.graphql.adapter.PersonalSummaryAdapter

data class PersonalSummaryQuery(
    val systemID: String
) : D4.F_2 {

  // Operation id
  public override fun b(): String = OPERATION_ID

  // Operation document
  public override fun c(): String = OPERATION_DOCUMENT

  // Operation name
  public override fun e(): String = OPERATION_NAME

  // Writes the variables
  public override fun d(
    writer: H4.e_2,
    customScalarAdapters: D4.m_2
  ) {
    // systemID is ID! in the document, so it is always written. The key must match $systemID, not
    // the systemId argument.
    writer.p0("systemID")
    D4.c_2.a.a(writer, customScalarAdapters, systemID)
  }

  // Adapter for the response data
  public override fun a(): D4.A_2 = D4.c_2.b(PersonalSummaryAdapter, false)

  public companion object {
    public const val OPERATION_ID: String =
        "c64c4754ec740e19566524bf3f6531acab0cb63f3a480796b8601330a32eafba"

    public const val OPERATION_DOCUMENT: String =
        "query PersonalSummary(\$systemID: ID!) { personalSummary(systemId: \$systemID) { numberOfTrips stationsVisited } }"

    public const val OPERATION_NAME: String = "PersonalSummary"
  }
}
