package app.graphql

import no.talrebex.jalritia.model.ApolloJsonScalar
import com.apollographql.apollo3.api.Operation

data class IntercomSettingsData(
  val intercomSettings: ApolloJsonScalar?
) : Operation.Data {
  /**
   * Printed as Data(...) rather than with the class name.
   */
  override fun toString() = "Data(intercomSettings=$intercomSettings)"
}
