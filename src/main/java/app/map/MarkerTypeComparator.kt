/*
 * Orders marker types by ascending ordinal, so lower ordinals come first.
 */
package app.map

import app.map.MarkerType as MarkerCategory

object MarkerTypeComparator : (MarkerCategory, MarkerCategory) -> Int {
    override fun invoke(o1: MarkerCategory, o2: MarkerCategory): Int = o1.ordinal - o2.ordinal
}
