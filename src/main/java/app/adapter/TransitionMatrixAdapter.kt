/*
 * Reads and writes a price matrix object as RemotePriceMatrix: a list of MatrixStep objects under
 * matrix plus a lastStepInfinite flag, both required. Each list element is decoded by
 * MatrixStepAdapter, wrapped with obj() for its braces and list() for the surrounding array. The
 * same wrapped adapter writes the list back in the same order.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object TransitionMatrixAdapter : Adapter<RemotePriceMatrix> {
    val RESPONSE_NAMES = listOf("matrix", "lastStepInfinite")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemotePriceMatrix {
        var matrix: List<MatrixStep>? = null
        var lastStepInfinite: Boolean? = null
        
        fromJson@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> {
                    // Elements keep their array order, and an empty array yields an empty list,
                    // which passes the !! below.
                    matrix = MatrixStepAdapter.obj().list().fromJson(reader, customScalarAdapters)
                }
                1 -> lastStepInfinite = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break@fromJson
            }
        }
        
        
        // A missing matrix or a missing flag makes its !! throw NullPointerException.
        return RemotePriceMatrix(
            matrix = matrix!!,
            lastStepInfinite = lastStepInfinite!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
                        value: RemotePriceMatrix) {
        writer.name("matrix")
        MatrixStepAdapter.obj().list().toJson(writer, customScalarAdapters, value.matrix)
        writer.name("lastStepInfinite")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.lastStepInfinite)
    }
}
