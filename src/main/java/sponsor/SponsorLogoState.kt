package sponsor

import androidx.annotation.DrawableRes

/**
 * The system sponsor's logo, shown only when the sponsor has one (a non-zero resource).
 */
data class SponsorLogoState(val showLogo: Boolean, @DrawableRes val logoResource: Int)
