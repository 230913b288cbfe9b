package app.graphql

import D4.A_2
import D4.F_2
import D4.c_2
import D4.m_2
import H4.e_2
import app.graphql.adapter.FeatureTogglesAdapter

/**
 * Query for one system's feature toggles. Equality and hash use systemID alone, so two queries for
 * the same system are interchangeable.
 */
class FeatureTogglesQuery(
  public val systemID: String,
) : F_2 {
  // Operation id (document hash).
  override fun b(): String =
    OPERATION_ID

  // Operation document.
  override fun c(): String =
    OPERATION_DOCUMENT

  // Operation name.
  override fun e(): String =
    OPERATION_NAME

  // Writes the query variables.
  override fun d(writer: e_2, customScalarAdapters: m_2) {
    // This key must match the $systemID variable declared in OPERATION_DOCUMENT, or the server
    // sees an unbound variable.
    writer.p0("systemID")
    c_2.a.a(writer, customScalarAdapters, systemID)
  }

  // Adapter for the response data.
  override fun a(): A_2<*> = c_2.b(FeatureTogglesAdapter, false)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FeatureTogglesQuery) return false
    if (systemID != other.systemID) return false
    return true
  }

  override fun hashCode(): Int = systemID.hashCode()

  override fun toString(): String = "FeatureTogglesQuery(systemID=$systemID)"

  companion object {
    /**
     * Tied to OPERATION_DOCUMENT. Any edit to the document text needs a matching id.
     */
    public const val OPERATION_ID: String =
        "0b41f69062a3fd6819d04d2c3862cc5debb398e6069c9ef21d0b0872ee2855a3"


    public val OPERATION_DOCUMENT: String =
        "query FeatureToggles(${'$'}systemID: ID!) { featureToggles(systemId: ${'$'}systemID) { pauseTripEnabled shouldAskForPushPermissions physicalDockGroupRequestVehicleEnabled virtualDockGroupRequestVehicleEnabled hybridDockGroupRequestVehicleEnabled qrCodeScanEnabled standaloneQrCodeScanEnabled freeFloatingEnabled vehicleReservationEnabled showSystemBoundaryEnabled } }"

    public const val OPERATION_NAME: String = "FeatureToggles"
  }
}
