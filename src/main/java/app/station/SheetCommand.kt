package app.station

/**
 * Expands or collapses the sheet that shows the station.
 */
enum class SheetCommand { EXPAND, COLLAPSE }
