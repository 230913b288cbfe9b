package compat

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/** The drawable of [id], or null for 0 (no drawable). */
fun Context.getDrawableCompat(id: Int): Drawable? = if (id == 0) null else ContextCompat.getDrawable(this, id)
