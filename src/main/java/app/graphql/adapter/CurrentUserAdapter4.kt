/*
 * Builds CurrentUser from an object that holds __typename, currentTrip and the fields that
 * AccountAdapter reads. The reader makes two passes over the same object: first for the two listed
 * names, then, after rewind, a second pass in AccountAdapter.readAccount. Rewind needs a buffered
 * object, which CurrentUserQueryAdapter2 supplies by wrapping this adapter with obj(true).
 */
package app.graphql.adapter

import app.adapter.AccountAdapter
import app.graphql.CurrentUserQueryData.CurrentUser
import app.graphql.VehicleId
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object CurrentUserAdapter4 : Adapter<CurrentUser> {
    val RESPONSE_NAMES = listOf("__typename", "currentTrip")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUser {
        var typename: String? = null
        var currentTrip: VehicleId? = null
        loop@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                // currentTrip may be null; when present it is read by VehicleIdAdapter, so only
                // its id is kept.
                1 -> currentTrip = VehicleIdAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // the fragment reads the same object again from its start
        reader.rewind()
        val account = AccountAdapter.readAccount(reader, customScalarAdapters)
        // typename is required, and !! throws if __typename was absent.
        return CurrentUser(
                typename = typename!!,
                currentTrip = currentTrip,
                account = account
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CurrentUser) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        writer.name("currentTrip")
        VehicleIdAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.currentTrip)
        // No field name is written first, so what writeAccount emits is not nested under a key of
        // its own.
        AccountAdapter.writeAccount(writer, customScalarAdapters, value.account)
    }
}
