/*
 * Converts one element of an area's configuration list between JSON and Configuration. It keeps
 * the __typename and adds the pricing-rule fragment only when the typename matches AreaTripEnd.
 * fromJson reads the typename first, then rewinds so PricingRuleAdapter can re-read the same
 * object. toJson writes the typename followed by the fragment's fields into that same object and
 * does not open or close the object itself.
 */
package app.graphql.adapter

import app.graphql.Configuration
import app.graphql.PricingRule
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object AreaTripEndAdapter : Adapter<Configuration> {
  val responseNames: List<String> = listOf(
          "__typename"
  )

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters
  ): Configuration {
    var __typename: String? = null
    while (true) {
      // Only __typename is selected here; any other selectName result ends the loop, which leaves
      // the rest of the object for the fragment pass.
      when (reader.selectName(responseNames)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    check(__typename != null) {
      "__typename was not found"
    }
    // The fragment is read from the start of the object only for matching typenames.
    var onAreaTripEnd: PricingRule? = null
    // possibleTypes compares __typename with the listed type name: "AreaTripEnd" gets the
    // fragment, and any other typename leaves onAreaTripEnd null. The rewind needs a reader that
    // can return to the object start, such as the buffered obj(true) wrapper ZoneAdapter uses.
    if (possibleTypes("AreaTripEnd").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      onAreaTripEnd = PricingRuleAdapter.readPricingRule(reader, customScalarAdapters)
    }

    return Configuration(
      __typename = __typename,
      onAreaTripEnd = onAreaTripEnd
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Configuration
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    value.onAreaTripEnd?.let { PricingRuleAdapter.writePricingRule(writer, customScalarAdapters, it) }
  }
}
