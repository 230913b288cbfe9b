/*
 * Reads a trip object in two passes. It collects __typename, then rewinds and lets
 * TripDetailsAdapter read the same object as a RemoteReservation, and the two are combined into a
 * TripFragment.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader

public abstract class TripAdapter2: Adapter<Any?> {
  public companion object {
    @JvmField
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    @Suppress("MemberVisibilityCanBePrivate")
    @JvmStatic
    public fun readFragment(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TripFragment {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters) as String
          else -> break
        }
      }

      // Rewinding puts the reader back at the object's first field for TripDetailsAdapter.
      // __typename is checked only afterwards, at the !!.
      reader.rewind()
      val remoteReservation: RemoteReservation = TripDetailsAdapter.fromJson(reader,
          customScalarAdapters)
      return TripFragment(
        __typename = __typename!!,
        remoteReservation = remoteReservation
      )
    }
  }
}
