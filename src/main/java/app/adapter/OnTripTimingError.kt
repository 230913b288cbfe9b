package app.adapter

import input.TimingErrorCode

data class OnTripTimingError(
    val timingErrorCode: TimingErrorCode,
)
