/*
 * Maps the object holding a nullable currentUser to CurrentUserData2.
 * CurrentVehicleReservationAdapter handles the inner object in both directions.
 */
package app.graphql.adapter

import app.graphql.CurrentUser3
import app.graphql.CurrentUserData2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object CurrentUserAdapter5 : Adapter<CurrentUserData2> {
  val RESPONSE_NAMES = listOf("currentUser")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CurrentUserData2) {
    writer.name("currentUser")
    // obj() adds the braces around the nested object, and nullable() writes JSON null when
    // currentUser is null.
    CurrentVehicleReservationAdapter.obj().nullable().toJson(writer,
        customScalarAdapters, value.currentUser)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserData2 {
    var currentUser: CurrentUser3? = null
    // An absent currentUser key and an explicit JSON null both leave currentUser null. If the key
    // repeats, the last value wins.
    while (reader.selectName(RESPONSE_NAMES) == 0) {
      currentUser = CurrentVehicleReservationAdapter.obj().nullable().fromJson(reader,
          customScalarAdapters)
    }
    return CurrentUserData2(
      currentUser = currentUser
    )
  }
}
