package app.trip

import androidx.annotation.DrawableRes
import no.talrebex.jalritia.R

/**
 * One star of the trip rating, full or outlined.
 */
data class StarState(@DrawableRes val iconRes: Int = R.drawable.ic_star_outline_24px)
