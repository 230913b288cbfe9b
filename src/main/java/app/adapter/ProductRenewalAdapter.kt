/*
 * Reads a product renewal whose JSON holds __typename plus the fields of whichever renewal
 * fragment applies, and writes it back. fromJson takes the typename first. Then, for each of three
 * type conditions that matches it, fromJson rewinds and lets that fragment's adapter read the
 * whole object, and unmatched fragments stay null. toJson writes the typename, then the fields of
 * each non-null fragment at the same level, in the same order as the reads.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

/**
 * Reads and writes [ProductRenewal2] as JSON, with one fragment per renewal type.
 */
object ProductRenewalAdapter : Adapter<ProductRenewal2> {
  val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductRenewal2 {
    var typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing __typename fails here with IllegalStateException, since every type condition below
    // is evaluated against it.
    check(typename != null) {
      "__typename was not found"
    }

    // A fragment is only read when its type condition matches the typename.
    val context = customScalarAdapters.adapterContext
    val pendingRenewal = if (possibleTypes("ProductRenewalPending").evaluate(context.variables(), typename, context, null)) {
      // Each fragment read starts from the object's beginning, because the typename loop or an
      // earlier fragment read has already moved the reader.
      reader.rewind()
      ProductSelectionAdapter.readFragment(reader, customScalarAdapters)
    } else {
      null
    }
    val scheduledRenewal = if (possibleTypes("ProductRenewalScheduled").evaluate(context.variables(), typename, context, null)) {
      reader.rewind()
      ScheduledProductAdapter.readFragment(reader, customScalarAdapters)
    } else {
      null
    }
    // For typename ProductRenewalFailed only this third condition holds, so the result has
    // failedRenewal set and pendingRenewal and scheduledRenewal left null.
    val failedRenewal = if (possibleTypes("ProductRenewalFailed").evaluate(context.variables(), typename, context, null)) {
      reader.rewind()
      OrderProductAdapter.readFragment(reader, customScalarAdapters)
    } else {
      null
    }

    return ProductRenewal2(
      typename = typename,
      pendingRenewal = pendingRenewal,
      scheduledRenewal = scheduledRenewal,
      failedRenewal = failedRenewal
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ProductRenewal2,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    value.pendingRenewal?.let {
      ProductSelectionAdapter.writeFragment(
        writer, customScalarAdapters, it)
    }
    value.scheduledRenewal?.let {
      ScheduledProductAdapter.writeFragment(
        writer, customScalarAdapters, it)
    }
    value.failedRenewal?.let {
      OrderProductAdapter.writeFragment(
        writer, customScalarAdapters, it)
    }
  }
}
