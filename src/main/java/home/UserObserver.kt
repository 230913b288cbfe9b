package home

import no.talrebex.jalritia.model.User
import no.talrebex.jalritia.ui.main.MainViewModel
import mainscreen.MainNavigationState

/**
 * Type 0: the drawer opens for a user with superpowers, and its switches show the saved debug
 * choices. Other types only keep the user's data observed while the main screen lives.
 */
class UserObserver(private val model: MainViewModel, private val type: Int) : (User?) -> Unit {
    override fun invoke(user: User?) {
        if (type == 0) {
            val preferences = model.sharedPreferences
            model.settingsState.value = MainNavigationState(
                isDrawerEnabled = user?.superpowers == true,
                showStationPolygons = preferences.getBoolean("showStationPolygons", false),
                showCityLimitsPolygon = preferences.getBoolean("showCityLimitsPolygon", false),
                showUnlockDiagnostics = preferences.getBoolean("showUnlockDiagnostics", false)
            )
        }
    }
}
