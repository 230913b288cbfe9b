package app.graphql.adapter

import app.api.Adapters
import app.api.CustomScalarAdapters
import app.api.ResponseAdapter
import app.api.cache.PossibleTypes
import app.api.json.JsonReader
import app.api.json.JsonWriter
import app.graphql.Configuration
import app.graphql.PricingRule

/**
 * __typename is always kept. onAreaTripEnd is filled only when the possible types in the cache
 * context list this typename under AreaTripEnd.
 */
object AreaTripEndAdapter : ResponseAdapter<Configuration> {
  val responseNames: List<String> = listOf(
          "__typename"
  )

  override fun read(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters
  ): Configuration {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(responseNames)) {
        0 -> __typename = Adapters.stringAdapter.read(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing __typename throws IllegalStateException, and no fragment is attempted.
    check(__typename != null) {
      "__typename was not found"
    }
    // The fragment is read from the start of the object only for matching typenames.
    var onAreaTripEnd: PricingRule? = null
    if (PossibleTypes.matches(PossibleTypes.keyFor("AreaTripEnd"), customScalarAdapters.cacheContext().possibleTypes(), __typename, customScalarAdapters.cacheContext())) {
      // The loop above consumed __typename, so the fragment reader starts again from the beginning
      // of the object.
      reader.rewind()
      onAreaTripEnd = PricingRuleAdapter.readPricingRule(reader, customScalarAdapters)
    }

    return Configuration(
      __typename = __typename,
      onAreaTripEnd = onAreaTripEnd
    )
  }

  override fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Configuration
  ) {
    writer.name("__typename")
    Adapters.stringAdapter.write(writer, customScalarAdapters, value.__typename)
    // A null onAreaTripEnd writes only __typename, so a configuration that did not match
    // round-trips as its typename alone.
    value.onAreaTripEnd?.let { PricingRuleAdapter.writePricingRule(writer, customScalarAdapters, it) }
  }
}
