package util

import android.text.format.DateUtils

/** The seconds left of a countdown as a clock shows them ("MM:SS", or "H:MM:SS" from an hour). */
fun formatCountdown(seconds: Long): String = DateUtils.formatElapsedTime(seconds)
