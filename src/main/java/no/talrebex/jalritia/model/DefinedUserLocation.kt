/*
 * A located position with accuracy, timestamp and mock-provider flag that answers UserLocation's
 * accuracy and freshness checks; two instances are equal, and hash alike, whenever latitude and
 * longitude match.
 */
package no.talrebex.jalritia.model

import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Represents a defined user location.
 */
data class DefinedUserLocation(
  val latitude: Double,
  val longitude: Double,
  val altitude: Double,
  val accuracy: Double,
  val time: Long,
  val isFromMockProvider: Boolean
) : UserLocation() {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other?.javaClass != javaClass) return false

    other as DefinedUserLocation

    if (latitude != other.latitude) return false
    if (longitude != other.longitude) return false

    return true
  }

  override fun hashCode(): Int {
    var result = latitude.hashCode()
    result = 31 * result + longitude.hashCode()
    return result
  }

  override fun isAccurate(): Boolean = accuracy <= 100.0

  /**
   * The age is cut to whole minutes, so a fix 119999 ms old gives 1 and still counts as fresh.
   */
  override fun isFresh(checkAge: Boolean): Boolean =
    !checkAge || (System.currentTimeMillis() - time).toDuration(DurationUnit.MILLISECONDS)
      .toLong(DurationUnit.MINUTES) <= 1L
}
