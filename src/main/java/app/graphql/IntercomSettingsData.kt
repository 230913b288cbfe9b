/*
 * Query data root holding a JSON scalar of Intercom settings, which may be null; toString uses the
 * Data(...) form.
 */
package app.graphql

import no.talrebex.jalritia.model.ApolloJsonScalar
import com.apollographql.apollo3.api.Query

data class IntercomSettingsData(
  val intercomSettings: ApolloJsonScalar?
) : Query.Data {
  override fun toString() = "Data(intercomSettings=$intercomSettings)"
}
