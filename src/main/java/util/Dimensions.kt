package util

import android.content.Context
import app.jalritia.util.AppUtils

/** This many dp in pixels, as AppUtils.dpToPx converts them. */
fun Int.dpToPx(context: Context): Int = AppUtils.dpToPx(this, context)
