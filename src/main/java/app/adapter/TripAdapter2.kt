package app.adapter

/**
 * There is no writeFragment, so this adapter only parses a TripFragment and never writes one.
 */
public abstract class TripAdapter2: D4.a_2<Any?> {
  public companion object {
    @JvmField
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    @Suppress("MemberVisibilityCanBePrivate")
    @JvmStatic
    public fun readFragment(reader: H4.d_2, customScalarAdapters: D4.m_2):
        TripFragment {
      var __typename: String? = null

      while (true) {
        when (reader.g0(RESPONSE_NAMES)) {
          0 -> __typename = D4.c_2.a.b(reader, customScalarAdapters) as String
          else -> break
        }
      }

      reader.h0()
      val remoteReservation: RemoteReservation = TripDetailsAdapter.readFragment(reader,
          customScalarAdapters)
      // A missing __typename throws only here, after the reservation has already been read.
      return TripFragment(
        __typename = __typename!!,
        remoteReservation = remoteReservation
      )
    }
  }
}
