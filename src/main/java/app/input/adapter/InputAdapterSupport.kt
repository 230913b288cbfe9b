package app.input.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Base of the input-object adapters: inputs are only written, never read back.
 */
abstract class InputAdapter<T> : Adapter<T> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): T =
    throw IllegalStateException("Input type used in output position")

  /** Writes [name] only when [value] is present; an absent value leaves the key out. */
  protected fun <V> JsonWriter.optional(name: String, value: Optional<V>, adapter: Adapter<V>, csa: CustomScalarAdapters) {
    if (value is Optional.Present) {
      name(name)
      adapter.toJson(this, csa, value.value)
    }
  }
}

/**
 * A schema enum read and written as its rawValue; unknown values read as [unknown].
 */
class EnumAdapter<E>(private val values: Array<E>, private val rawValue: (E) -> String, private val unknown: E) : Adapter<E> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): E {
    val raw = reader.nextString()!!
    return values.firstOrNull { rawValue(it) == raw } ?: unknown
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: E) {
    writer.value(rawValue(value))
  }
}
