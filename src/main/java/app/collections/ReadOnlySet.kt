/*
 * Gives sets value equality: the same size and all elements contained. The hash is the sum of the
 * element hashes, with null counting as 0, so equal sets hash alike.
 */
package app.collections

abstract class ReadOnlySet<E> : ReadOnlyCollection<E>(), Set<E> {
    final override fun equals(other: Any?): Boolean {
        return when {
            other === this -> true
            other !is Set<*> -> false
            size != other.size -> false
            else -> this.containsAll((other as Collection<E>))
        }
    }

    final override fun hashCode(): Int {
        return fold(0) { acc, element -> (acc + (element?.hashCode() ?: 0)) }
    }
}
