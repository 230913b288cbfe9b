/*
 * Wraps the Date's instant in the app's Timestamp type.
 */
package app.jalritia.util

import java.util.Date
import time.Timestamp

fun Date.toInstantValue(): Timestamp {
    return Timestamp(this.toInstant())
}
