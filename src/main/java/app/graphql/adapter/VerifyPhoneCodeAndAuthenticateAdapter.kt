/*
 * Top-level adapter for VerifyPhoneData, whose single field verifyPhoneCodeAndAuthenticate is read
 * and written through AuthenticationResultUnionAdapter.
 */
package app.graphql.adapter

import app.graphql.VerifyPhoneCodeAndAuthenticate
import app.graphql.VerifyPhoneData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object VerifyPhoneCodeAndAuthenticateAdapter : Adapter<VerifyPhoneData> {
    val RESPONSE_NAMES = listOf("verifyPhoneCodeAndAuthenticate")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VerifyPhoneData {
        var verifyPhoneCodeAndAuthenticate: VerifyPhoneCodeAndAuthenticate? = null
        loop@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) reads the nested object into a buffer before
                // AuthenticationResultUnionAdapter sees it, so that adapter may rewind it; with no
                // nullable() wrapper, a JSON null goes to the object wrapper rather than becoming
                // null.
                0 -> verifyPhoneCodeAndAuthenticate = AuthenticationResultUnionAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // The field is required: if it is absent, !! throws NullPointerException.
        return VerifyPhoneData(
                verifyPhoneCodeAndAuthenticate = verifyPhoneCodeAndAuthenticate!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VerifyPhoneData) {
        writer.name("verifyPhoneCodeAndAuthenticate")
        // The write side uses the same wrapper, so the nested value is written as its own object
        // under this key.
        AuthenticationResultUnionAdapter.obj(true).toJson(writer, customScalarAdapters, value.verifyPhoneCodeAndAuthenticate)
    }
}
