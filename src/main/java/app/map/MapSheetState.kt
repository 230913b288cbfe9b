package app.map

/** The state the map asks its bottom sheet to take. */
enum class MapSheetState {
    FULL_EXPAND,
    COLLAPSE
}
