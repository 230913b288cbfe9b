/*
 * Converts the paginationInfoFields fragment between JSON and PaginationInfoFields, working on
 * fields of an object the caller has already opened. Its one field, paginationInfo, is a nested
 * object handled by the private PaginationInfoAdapter through obj(), which opens and closes it.
 * Both levels are required, so a response missing either paginationInfo or hasNextPage fails to
 * read.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes the paginationInfoFields fragment from the enclosing Paginated object.
 */
object PaginationInfoFieldsAdapter : Adapter<PaginationInfoFields> {
    val RESPONSE_NAMES = listOf("paginationInfo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaginationInfoFields {
        var paginationInfo: PaginationInfoFields.PaginationInfo? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> paginationInfo = PaginationInfoAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If paginationInfo never appears, the loop still ends normally and this !! throws
        // NullPointerException.
        return PaginationInfoFields(paginationInfo = paginationInfo!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaginationInfoFields) {
        writer.name("paginationInfo")
        PaginationInfoAdapter.obj().toJson(writer, customScalarAdapters, value.paginationInfo)
    }

    /**
     * Handles only the inner object's fields; obj() at both call sites supplies its braces.
     */
    private object PaginationInfoAdapter : Adapter<PaginationInfoFields.PaginationInfo> {
        val RESPONSE_NAMES = listOf("hasNextPage")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaginationInfoFields.PaginationInfo {
            var hasNextPage: Boolean? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // hasNextPage has no fallback: a missing key throws here rather than defaulting to
            // false.
            return PaginationInfoFields.PaginationInfo(hasNextPage = hasNextPage!!)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaginationInfoFields.PaginationInfo) {
            writer.name("hasNextPage")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
        }
    }
}
