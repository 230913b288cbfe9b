package app.graphql.adapter

import app.api.Adapters
import app.api.CustomScalarAdapters
import app.api.ResponseAdapter
import app.graphql.VerifyPhoneCodeAndAuthenticate
import app.graphql.VerifyPhoneData
import app.json.JsonReader
import app.json.JsonWriter

/**
 * Top-level data for verifyPhoneCodeAndAuthenticate, decoded by AuthenticationResultUnionAdapter.
 * The field is required.
 */
object VerifyPhoneCodeAndAuthenticateAdapter : ResponseAdapter<VerifyPhoneData> {
    val RESPONSE_NAMES = listOf("verifyPhoneCodeAndAuthenticate")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VerifyPhoneData {
        var verifyPhoneCodeAndAuthenticate: VerifyPhoneCodeAndAuthenticate? = null
        loop@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> verifyPhoneCodeAndAuthenticate = Adapters.obj(AuthenticationResultUnionAdapter, true).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // An absent verifyPhoneCodeAndAuthenticate throws NullPointerException at the !!.
        return VerifyPhoneData(
                verifyPhoneCodeAndAuthenticate = verifyPhoneCodeAndAuthenticate!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VerifyPhoneData) {
        writer.name("verifyPhoneCodeAndAuthenticate")
        // Uses the same wrapped adapter and flag as fromJson, so the written shape matches what is
        // read.
        Adapters.obj(AuthenticationResultUnionAdapter, true).toJson(writer, customScalarAdapters, value.verifyPhoneCodeAndAuthenticate)
    }
}
