/*
 * Holds the resumeTrip result: its __typename plus the tripFields fragment data, with equality,
 * hash and text over both fields.
 */
package app.graphql

import app.adapter.TripFields

class ResumeTrip(
  public val __typename: String,
  public val tripFields: TripFields,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ResumeTrip) return false
    if (__typename != other.__typename) return false
    if (tripFields != other.tripFields) return false
    return true
  }

  override fun hashCode(): Int {
    var result = __typename.hashCode()
    result = 31 * result + tripFields.hashCode()
    return result
  }

  override fun toString(): String = """ResumeTrip(__typename=$__typename, tripFields=$tripFields)"""
}
