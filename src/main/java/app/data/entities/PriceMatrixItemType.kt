/*
 * Kinds of price matrix item: unlock, period, or UNKNOWN.
 */
package app.data.entities

enum class PriceMatrixItemType {
    UNLOCK,
    PERIOD,
    UNKNOWN,
}
