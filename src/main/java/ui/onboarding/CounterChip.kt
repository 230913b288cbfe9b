package ui.onboarding

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import app.binding.WelcomeOnboardingBinding
import app.graphql.AppComponent
import app.jalritia.StationViewModel
import no.talrebex.jalritia.App
import no.talrebex.jalritia.R

/**
 * A live count of the welcome screen: the system's available bikes (id availableBikesChip) or free
 * docks (id freeDocksChip), summed over the stations the app holds; hidden while it has none.
 */
class CounterChip(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    fun updateFreeCounter() {
        val component = (context.applicationContext as App).component() as AppComponent
        val stations = (component.stationViewModelProvider.get() as StationViewModel).stations.value.orEmpty().values
        val count = stations.sumOf { if (id == R.id.freeDocksChip) it.availableLocks else it.availableVehicles }
        val label = if (id == R.id.freeDocksChip) R.string.welcome_free_docks else R.string.welcome_available_bikes
        text = context.getString(label, count)
        visibility = if (stations.isEmpty()) GONE else VISIBLE
    }
}

/** The count chips of the welcome layout, which the binding leaves unbound. */
val WelcomeOnboardingBinding.availableBikesChip: CounterChip? get() = root.findViewById(R.id.availableBikesChip)
val WelcomeOnboardingBinding.freeDocksChip: CounterChip? get() = root.findViewById(R.id.freeDocksChip)

/** Refreshes both counts each time the held stations change (the start's synchronisation, then its poll). */
fun WelcomeOnboardingBinding.followStations(owner: LifecycleOwner) {
    val component = (root.context.applicationContext as App).component() as AppComponent
    (component.stationViewModelProvider.get() as StationViewModel).stations.observe(owner) {
        availableBikesChip?.updateFreeCounter()
        freeDocksChip?.updateFreeCounter()
    }
}
