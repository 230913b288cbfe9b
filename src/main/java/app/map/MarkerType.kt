package app.map

/** How a marker is drawn; markers are stacked in this order, the selected one on top. */
enum class MarkerType {
    SMALL,
    LARGE,
    SELECTED
}
