/*
 * Converts RowsResult, a typed list of rows plus pagination data, to and from one JSON object.
 * Each element of the "rows" array goes through TypedObjectAdapter2 in buffered mode. The reader
 * is then rewound so PaginationInfoFieldsAdapter can pick its fields from the same object. Writing
 * follows the same order: typename, rows array, then pagination fields inline.
 */
package app.graphql.adapter

import app.adapter.PaginationInfoFields
import app.adapter.PaginationInfoFieldsAdapter
import app.graphql.RowsResult
import app.graphql.TypedObject
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Adapter for serializing objects of type [RowsResult].
 */
internal object RowsResultAdapter : Adapter<RowsResult> {
  /**
   * "__typename" and "rows" are read directly. Pagination fields are left for
   * PaginationInfoFieldsAdapter after the rewind.
   */
  val RESPONSE_NAMES = listOf(
     "__typename",
     "rows"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RowsResult {
    var typename: String? = null
    // rows stays null until a "rows" key is read, so a missing key fails at the !! below, while an
    // empty array gives an empty list.
    var rows: ArrayList<TypedObject>? = null
	var pagination: PaginationInfoFields
    while(true) {
      val __index = reader.selectName(RESPONSE_NAMES)

      when (__index) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> {
          // obj(true) buffers each row object, which lets TypedObjectAdapter2 rewind inside that
          // row to read its order fields after its typename.
          val rowAdapter = TypedObjectAdapter2.obj(true)
          reader.beginArray()
          // A fresh list is created per "rows" key; elements are appended in array order until
          // hasNext() reports the array's end.
          rows = ArrayList()
          while (reader.hasNext()) {
            rows.add(rowAdapter.fromJson(reader, customScalarAdapters))
          }
          reader.endArray()
        }
        else -> break
      }
    }
    // Pagination fields sit beside "__typename" and "rows" in the same object, so reading returns
    // to its start instead of continuing after the loop.
    reader.rewind()
    pagination = PaginationInfoFieldsAdapter.fromJson(reader, customScalarAdapters)

    // typename and rows must both have been present, or the !! throws NullPointerException.
    return RowsResult(
      typename = typename!!,
      rows = rows!!,
      pagination = pagination!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RowsResult) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    writer.name("rows")
    val rowAdapter = TypedObjectAdapter2.obj(true)
    writer.beginArray()
    for (row in value.rows) {
      rowAdapter.toJson(writer, customScalarAdapters, row)
    }
    writer.endArray()

    // Pagination fields are written after the array, into the same object rather than a nested
    // one.
    PaginationInfoFieldsAdapter.toJson(writer, customScalarAdapters, value.pagination)
  }
}
