package common

import java.util.Date
import kotlinx.datetime.Instant
import time.Timestamp

fun Timestamp.toDate(): Date = Date.from(value)

fun Instant.toDate(): Date = Date(toEpochMilliseconds())
