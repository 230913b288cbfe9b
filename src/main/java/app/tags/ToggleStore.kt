package app.tags

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.graphql.FeatureToggles
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The current system's feature toggles as last synced from the server; null until the first sync. */
class ToggleStore {
    val mutableToggles = MutableLiveData<FeatureToggles?>(null)
    val toggles: LiveData<FeatureToggles?> = mutableToggles
    val mutableTogglesFlow = MutableStateFlow<FeatureToggles?>(null)
    val togglesFlow: StateFlow<FeatureToggles?> = mutableTogglesFlow
}
