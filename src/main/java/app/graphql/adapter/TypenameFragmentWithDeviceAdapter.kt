/*
 * Pairs a user object's __typename with account metadata, both held in the same JSON object.
 * AccountAdapter reads and writes the metadata. Reading takes __typename, rewinds to the start of
 * the object, and lets AccountAdapter.readAccount parse it. AuthenticationResultAdapter wraps this
 * adapter with obj(true), so the object is buffered for that rewind.
 */
package app.graphql.adapter

import app.adapter.AccountAdapter
import app.graphql.TypenameFragmentWithDevice
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object TypenameFragmentWithDeviceAdapter : Adapter<TypenameFragmentWithDevice> {
  val RESPONSE_NAMES = listOf("__typename")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TypenameFragmentWithDevice) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    // Account fields are written flat beside __typename, which is where readAccount later finds
    // them.
    AccountAdapter.writeAccount(writer, customScalarAdapters, value.metadata)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TypenameFragmentWithDevice {
    var typename: String? = null
    while (reader.selectName(RESPONSE_NAMES) == 0) {
      typename = StringAdapter.fromJson(reader, customScalarAdapters)
    }
    // Rewinding hands readAccount the object from its start, including fields the typename loop
    // already passed.
    reader.rewind()
    val metadata = AccountAdapter.readAccount(reader, customScalarAdapters)
    // typename is required; if it is absent, !! throws NullPointerException.
    return TypenameFragmentWithDevice(
      typename = typename!!,
      metadata = metadata
    )
  }
}
