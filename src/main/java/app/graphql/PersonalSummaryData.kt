/*
 * Wraps a query result whose personalSummary may be null, with short toString.
 */
package app.graphql

import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query


data class PersonalSummaryData(val personalSummary: PersonalSummary?) : Query.Data {
  override fun toString(): String = "Data(personalSummary=$personalSummary)"
}
