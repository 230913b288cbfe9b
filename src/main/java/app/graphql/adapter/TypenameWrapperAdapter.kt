/*
 * Converts ValidateValueCode by reading "__typename" and then rewinding, so ItemDetailsAdapter can
 * read the item fields from the same object. ValidateValueCodeAdapter applies this adapter through
 * obj(true).nullable(), and obj(true) buffers the object so the rewind can revisit it.
 */
package app.graphql.adapter

import app.adapter.ItemDetails
import app.adapter.ItemDetailsAdapter
import app.graphql.ValidateValueCode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Adapter for serializing objects of type [ValidateValueCode].
 */
internal object TypenameWrapperAdapter : Adapter<ValidateValueCode> {
  val RESPONSE_NAMES = listOf(
     "__typename"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ValidateValueCode {
    var typeName: String? = null
	var itemDetails: ItemDetails
    while(true) {
      val __index = reader.selectName(RESPONSE_NAMES)

      when (__index) {
        0 -> typeName = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Rewinding is required because the typename loop has already passed over the fields that
    // ItemDetailsAdapter needs.
    reader.rewind()
    itemDetails = ItemDetailsAdapter.fromJson(reader, customScalarAdapters)

    // A missing "__typename" makes typeName!! throw NullPointerException. ItemDetailsAdapter's own
    // result is passed on as it is.
    return ValidateValueCode(
      typename = typeName!!,
      itemDetails = itemDetails!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ValidateValueCode) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)

    // The item fields are written in the same object as "__typename", after it, with no nested
    // braces.
    ItemDetailsAdapter.toJson(writer, customScalarAdapters, value.itemDetails)
  }
}
