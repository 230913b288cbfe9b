package builders

import java.util.Collections

/** Guava's ImmutableMap.builderWithExpectedSize: entries in insertion order, read-only once built. */
class MapBuilder(expectedSize: Int, @Suppress("UNUSED_PARAMETER") kind: Int) {
    private val entries = LinkedHashMap<String, Any?>(expectedSize)

    fun put(key: String, value: Any?) {
        entries[key] = value
    }

    fun build(): Map<String, Any?> = Collections.unmodifiableMap(entries)
}
