/*
 * Models the Apollo query that fetches the feature toggle flags for one system. Its only variable,
 * systemID, is written as a JSON string, and FeatureTogglesAdapter parses the response into
 * FeatureTogglesData. equals, hashCode and toString all rest on systemID alone, so two queries for
 * the same system compare equal.
 */
package app.graphql

import app.graphql.adapter.FeatureTogglesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType

class FeatureTogglesQuery(
  public val systemID: String,
) : Query<FeatureTogglesData> {
  // Operation id (document hash).
  override fun id(): String =
    OPERATION_ID

  // Operation document.
  override fun document(): String =
    OPERATION_DOCUMENT

  // Operation name.
  override fun name(): String =
    OPERATION_NAME

  // Writes the query variables.
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // The JSON key must match the declared variable $systemID, not the field argument systemId it
    // is passed into.
    writer.name("systemID")
    StringAdapter.toJson(writer, customScalarAdapters, systemID)
  }

  // Adapter for the response data.
  override fun adapter(): Adapter<FeatureTogglesData> = FeatureTogglesAdapter.obj(false)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FeatureTogglesQuery) return false
    if (systemID != other.systemID) return false
    return true
  }

  override fun hashCode(): Int = systemID.hashCode()

  override fun toString(): String = "FeatureTogglesQuery(systemID=$systemID)"

  companion object {
    public const val OPERATION_ID: String =
        "0b41f69062a3fd6819d04d2c3862cc5debb398e6069c9ef21d0b0872ee2855a3"


    /**
     * Selects eleven flags from featureToggles. Adding or removing one here changes the shape of
     * the response the adapter reads.
     */
    public val OPERATION_DOCUMENT: String =
        "query FeatureToggles(${'$'}systemID: ID!) { featureToggles(systemId: ${'$'}systemID) { pauseTripEnabled shouldAskForPushPermissions physicalDockGroupRequestVehicleEnabled virtualDockGroupRequestVehicleEnabled hybridDockGroupRequestVehicleEnabled qrCodeScanEnabled standaloneQrCodeScanEnabled freeFloatingEnabled vehicleReservationEnabled showSystemBoundaryEnabled forceQrCodeScanToUnlockEnabled } }"

    public const val OPERATION_NAME: String = "FeatureToggles"
  }

    /**
     * Describes the response root as a field named data of type Query.
     */
    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Query").build()).build()
}
