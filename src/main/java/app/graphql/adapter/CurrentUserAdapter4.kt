package app.graphql.adapter

import app.adapter.AccountAdapter
import app.api.Adapters
import app.api.CustomScalarAdapters
import app.api.ResponseAdapter
import app.graphql.CurrentUser
import app.graphql.VehicleId
import app.json.JsonReader
import app.json.JsonWriter

/**
 * Reads __typename and the optional currentTrip, then the account fragment from the same object.
 */
object CurrentUserAdapter4 : ResponseAdapter<CurrentUser> {
    val RESPONSE_NAMES = listOf("__typename", "currentTrip")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUser {
        var typename: String? = null
        var currentTrip: VehicleId? = null
        loop@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                // currentTrip keeps only the trip's id through VehicleIdAdapter. When it is null
                // or absent, it stays null.
                1 -> currentTrip = Adapters.nullable(Adapters.obj(VehicleIdAdapter, false)).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // the fragment reads the same object again from its start
        reader.rewind()
        // Unlike the other fragments, this one goes through readAccount and writeAccount rather
        // than fromJson and toJson.
        val account = AccountAdapter.readAccount(reader, customScalarAdapters)
        return CurrentUser(
                typename = typename!!,
                currentTrip = currentTrip,
                account = account
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CurrentUser) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        writer.name("currentTrip")
        Adapters.nullable(Adapters.obj(VehicleIdAdapter, false)).toJson(writer, customScalarAdapters, value.currentTrip)
        // The account fields follow currentTrip flat in the same object, with no field name of
        // their own.
        AccountAdapter.writeAccount(writer, customScalarAdapters, value.account)
    }
}
