/*
 * Converts the RedeemValueCodeExisitingUserData object, whose only field "user" is read and
 * written by NestedDataAdapter through a buffered obj(true) wrapper.
 */
package app.graphql.adapter

import app.graphql.RedeemValueCodeExisitingUserData
import app.graphql.User2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object UserAdapter2: Adapter<RedeemValueCodeExisitingUserData> {
  val fieldNames = listOf("user")
    
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RedeemValueCodeExisitingUserData) {
    writer.name("user")
    
    NestedDataAdapter.obj(true)
      .toJson(writer, customScalarAdapters, value.user)
    
  }
  
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      RedeemValueCodeExisitingUserData {
    var user: User2? = null
    while (true) {
      when (reader.selectName(fieldNames)) {
        // Buffering copies the user object first so NestedDataAdapter may rewind within it;
        // unknown keys of the outer object are skipped by selectName.
        0 -> user = NestedDataAdapter.obj(true).fromJson(reader, customScalarAdapters)
        
        else -> break
      }
    }
    // No user field means null here, and the !! throws.
    return RedeemValueCodeExisitingUserData(
      user = user!!
    )
  }
}
