/*
 * Converts TypedObject, a row of RowsResult, by reading "__typename" and then letting
 * OrderInfoFieldsAdapter read the order fields from the same object after a rewind.
 * RowsResultAdapter applies this adapter through obj(true) to each array element, and that
 * buffering lets the rewind work.
 */
package app.graphql.adapter

import app.adapter.OrderInfoFields
import app.adapter.OrderInfoFieldsAdapter
import app.graphql.TypedObject
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Adapter for serializing objects of type [TypedObject].
 */
internal object TypedObjectAdapter2 : Adapter<TypedObject> {
  val RESPONSE_NAMES = listOf(
     "__typename"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TypedObject {
    var typename: String? = null
	var orderInfoFields: OrderInfoFields
    while(true) {
      val __index = reader.selectName(RESPONSE_NAMES)

      when (__index) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The reader goes back to the start of the row so OrderInfoFieldsAdapter also sees fields that
    // the typename loop skipped.
    reader.rewind()
    orderInfoFields = OrderInfoFieldsAdapter.fromJson(reader, customScalarAdapters)

    // A row without "__typename" makes typename!! throw NullPointerException, which stops the
    // whole rows array from being read.
    return TypedObject(
      typename = typename!!,
      orderInfoFields = orderInfoFields!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TypedObject) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)

    // The order fields are written inline after "__typename", inside the row object opened by the
    // caller.
    OrderInfoFieldsAdapter.toJson(writer, customScalarAdapters, value.orderInfoFields)
  }
}
