/*
 * Wraps the single ResumeTrip returned as a mutation's root Mutation.Data. Equality and hash come
 * from that field, and toString prints it under the name Data.
 */
package app.graphql

import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Mutation


class ResumeTripData(
  public val resumeTrip: ResumeTrip,
) : Mutation.Data {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ResumeTripData) return false
    if (resumeTrip != other.resumeTrip) return false
    return true
  }

  override fun hashCode(): Int = resumeTrip.hashCode()

  override fun toString(): String = """Data(resumeTrip=$resumeTrip)"""
}
