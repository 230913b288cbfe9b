package sizing

/**
 * The size of a vehicle battery view, in the order of its layout attribute's values.
 */
enum class FilterState {
    SMALL,
    LARGE,
}
