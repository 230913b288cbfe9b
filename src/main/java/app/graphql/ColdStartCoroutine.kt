/*
 * Handles a cold app start. It first deletes any legacy persisted state key from the shared
 * preferences, then runs the repository refreshes one after another in the written order. Last, it
 * saves the current user's id.
 */
package app.graphql

import app.jalritia.util.AppUtils
import logging.AppLog
import no.talrebex.jalritia.App

suspend fun coldStartCoroutine(app: App) {

    //  Remove existing (legacy) persisted state
    val key = "persisted-uip-data-model"
    val legacyPresets = app.globalState.prefs
    if (legacyPresets.contains(key)) {
        AppLog.log("Ignoring existing legacy persisted state. Cleaning up.")
        legacyPresets.edit().remove(key).apply()
    } else {
        AppLog.log("No legacy persisted state.")
    }


    app.systemIdRepository.refreshSystemId()
    app.systemRepository.reloadMetadata()
    app.authRepository.loadApiToken()
    app.userRepository.refreshCurrentUser()
    app.tripRepository.refreshTrip()

    val user = app.userRepository.currentUser

    // currentUser can be null here. The safe calls then pass null to saveUserId.
    AppUtils.saveUserId(user?.id?.value)

    AppLog.log("Successful cold app start")
}
