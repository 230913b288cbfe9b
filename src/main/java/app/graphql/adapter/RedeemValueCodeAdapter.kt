/*
 * Converts a RedeemValueCode response object whose single "redeemValueCodeExisitingUser" field is
 * delegated to UserAdapter2, wrapped with obj() so the nested object is opened and closed around
 * it.
 */
package app.graphql.adapter

import app.graphql.RedeemValueCode
import app.graphql.RedeemValueCodeExisitingUserData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object RedeemValueCodeAdapter: Adapter<RedeemValueCode> {
  val fieldNames = listOf("redeemValueCodeExisitingUser")
    
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RedeemValueCode) {
    writer.name("redeemValueCodeExisitingUser")
    
    // Plain obj() does not buffer, so UserAdapter2 reads the nested object in one pass; its own
    // "user" field is buffered further down.
    UserAdapter2.obj()
      .toJson(writer, customScalarAdapters, value.redeemValueCodeExisitingUser)
    
  }
  
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      RedeemValueCode {
    var redeemValueCodeExisitingUser: RedeemValueCodeExisitingUserData? = null
    while (true) {
      when (reader.selectName(fieldNames)) {
        0 -> redeemValueCodeExisitingUser =
        UserAdapter2.obj().fromJson(reader, customScalarAdapters)
        
        else -> break
      }
    }
    // A missing field leaves null and the !! throws.
    return RedeemValueCode(
      redeemValueCodeExisitingUser = redeemValueCodeExisitingUser!!
    )
  }
}
