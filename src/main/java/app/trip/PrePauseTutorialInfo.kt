package app.trip

/** The tag the pre-pause tutorial is shown under. */
data class PrePauseTutorialInfo(val tag: String = "PrePauseInfo")
