package no.talrebex.jalritia.ui.trip

import androidx.lifecycle.ViewModel

/** The trip illustration screen's view model, as the view-model registries create it; the screen reads its texts from its arguments. */
class TripStateIllustrationViewModel : ViewModel()
