package app.graphql

import app.graphql.api.GraphQLData

data class PersonalSummaryData(val personalSummary: PersonalSummary2?) : GraphQLData {
  /**
   * Prints as Data(...) rather than the class name, e.g. Data(personalSummary=null).
   */
  override fun toString(): String = "Data(personalSummary=$personalSummary)"
}
