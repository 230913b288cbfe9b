/*
 * Converts ResumeTripData, whose one field "resumeTrip" is required, to and from JSON. The nested
 * object goes through TypedDataAdapter wrapped in obj(true), which buffers the object so that
 * adapter can rewind within it.
 */
package app.graphql.adapter

import app.graphql.ResumeTrip
import app.graphql.ResumeTripData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Adapter for serializing objects of type [ResumeTripData].
 */
internal object ResumeTripAdapter : Adapter<ResumeTripData> {
  val RESPONSE_NAMES = listOf(
     "resumeTrip"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResumeTripData {
    var resumeTrip: ResumeTrip? = null

    while(true) {
      val __index = reader.selectName(RESPONSE_NAMES)

      when (__index) {
        // obj(true) is needed because TypedDataAdapter reads "__typename", then rewinds and reads
        // the same object again. There is no nullable() here, so a JSON null fails.
        0 -> resumeTrip = TypedDataAdapter.obj(true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // resumeTrip is required: if the key is absent, the !! throws NullPointerException.
    return ResumeTripData(
      resumeTrip = resumeTrip!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ResumeTripData) {
    writer.name("resumeTrip")
    // Writing uses the same buffered wrapper, so the output layout matches what fromJson expects.
    TypedDataAdapter.obj(true).toJson(writer, customScalarAdapters, value.resumeTrip)
  }
}
