/*
 * Holds a timing error code and an optional cool-off expiry time.
 */
package app.graphql

import app.input.TimingErrorCode
import java.util.Date

data class TimingError(
    val timingErrorCode: TimingErrorCode,
    val coolOffExpiresAt: Date?,
)
