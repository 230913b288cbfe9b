package app.map

/** UI state for station data diagnostics.  */
data class StationDiagnosticsViewState(
	val isDiagnosticsVisible: Boolean = false,
	val diagnosticsText: String = ""
)
