package sponsor

import androidx.annotation.DrawableRes
import app.status.SystemStatusState

/**
 * The system sponsor's logo, shown only when the sponsor has one (a non-zero resource).
 */
data class SponsorLogoState(val showLogo: Boolean, @DrawableRes val logoResource: Int) :
    SystemStatusState(logoResource, showLogo)
