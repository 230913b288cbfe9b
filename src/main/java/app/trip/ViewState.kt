/*
 * Screen state made of station, main and sponsor parts. The no-argument constructor gives empty
 * texts, false flags and zero.
 */
package app.trip

import sponsor.SponsorLogoState as SponsorState

data class ViewState(
    val station: StationViewState,
    val main: MainViewState,
    val sponsor: SponsorState
) {
    constructor() : this(
        station = StationViewState("", ""),
        main = MainViewState("", "", false, false),
        sponsor = SponsorState(false, 0)
    )
}
