/*
 * Orders Comparable values by natural order when kind is 0 and in reverse for any other kind;
 * reversed returns the opposite shared instance held in the companion.
 */
package app.sort

import java.util.Comparator

/**
 * A [Comparator] sorting in ascending or descending order.
 */
public class OrderComparator<T : Comparable<T>>(@JvmField public val kind: Int) : Comparator<T> {

  override fun compare(a: T, b: T): Int = when (kind) {
    0 -> a.compareTo(b)
    else -> b.compareTo(a)
  }

  override fun reversed(): Comparator<T> = when (kind) {
    0 -> DESCENDING as Comparator<T>
    else -> ASCENDING as Comparator<T>
  }

  public companion object {
    @JvmField
    public val ASCENDING: OrderComparator<Comparable<Any>> = OrderComparator(0)

    @JvmField
    public val DESCENDING: OrderComparator<Comparable<Any>> = OrderComparator(1)

  }
}
