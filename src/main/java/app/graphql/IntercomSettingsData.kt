package app.graphql

import D4.B_2
import no.talrebex.jalritia.model.ApolloJsonScalar

data class IntercomSettingsData(
  val intercomSettings: ApolloJsonScalar?
) : B_2 {
  /**
   * Printed as Data(...) rather than with the class name.
   */
  override fun toString() = "Data(intercomSettings=$intercomSettings)"
}
