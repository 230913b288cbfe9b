/*
 * Maps an optional sponsor to logo state, showing a logo only when a nonzero dark-background
 * drawable id exists.
 */
package ui.onboarding

import no.talrebex.jalritia.model.SystemMetadata
import sponsor.SponsorLogoState

object SponsorLogoMapper : Function1<SystemMetadata.Sponsor?, SponsorLogoState> {

    override fun invoke(sponsor: SystemMetadata.Sponsor?): SponsorLogoState {
        // A null sponsor and a missing id both fall back to 0, which hides the logo.
        return (sponsor?.onDarkBgLogoResId ?: 0).let { drawableId ->
            SponsorLogoState(
                showLogo = drawableId != 0,
                logoResource = drawableId,
            )
        }
    }
}
