/*
 * Implements the Map contract over a backing store the class casts itself to. Size, emptiness and
 * the entry, key and value views all read from that store, while equality, hashing and printing
 * are derived from the entries.
 */
package app.collections

abstract class ReadOnlyMap<K, V> : Map<K, V> {
    /**
     * Scans the entries linearly, and an empty map answers false without iterating.
     */
    override fun containsValue(value: V): Boolean {
        with(entries) {
            return when {
                this.isEmpty() -> false
                else -> this.any { it.value == value }
            }
        }
    }

    final override fun isEmpty(): Boolean {
        return ((this as f0.c_2<*, *>).t == 0)
    }

    final override fun hashCode(): Int {
        return (entries.hashCode())
    }

    /**
     * Two maps are equal when their sizes match and every entry of the other map is found here.
     * The containsKey check keeps a null value distinct from a missing key.
     */
    final override fun equals(other: Any?): Boolean {
        return when {
            other === this -> true
            other !is Map<*, *> -> false
            ((this as f0.c_2<*, *>).t != other.size) -> false
            else -> other.entries.all { (key, value) ->
                val mapped = get((key as K))
                (value == mapped && (mapped != null || containsKey((key as K))))
            }
        }
    }

    final override fun toString(): String {
        // Formats each entry through case 0 of MultiCaseLambda, giving output such as {a=1, b=2}.
        return entries.joinToString(", ", prefix = "{", postfix = "}", transform = MultiCaseLambda(0, this) as (Map.Entry<K, V>) -> CharSequence)
    }

    final override val entries: Set<Map.Entry<K, V>> get() = f0.i_2((this as f0.c_2<*, *>), 0)

    final override val keys: Set<K> get() = f0.i_2((this as f0.c_2<*, *>), 1)

    final override val values: Collection<V> get() = f0.k_2((this as f0.c_2<*, *>))

    final override val size: Int get() = ((this as f0.c_2<*, *>).t)
}
