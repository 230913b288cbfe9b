/*
 * Converts the app's timestamps and kotlinx instants to java.util.Date.
 */
package common

import app.jalritia.util.AppUtils.toJavaDate
import java.util.Date
import kotlinx.datetime.Instant
import time.Timestamp

fun Timestamp.toDate(): Date = toJavaDate()

fun Instant.toDate(): Date = Date(toEpochMilliseconds())
