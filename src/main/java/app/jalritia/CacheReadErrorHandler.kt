/*
 * Flow-collector extensions that turn a failed cache or preferences read into a fallback value,
 * shaped to be passed to Flow.catch so the flow keeps producing something. Preferences handlers
 * emit empty preferences, and entity handlers emit a default-constructed entity or an areas entity
 * with an empty list. Every handler except the first logs through AppLog and rethrows non-IO
 * errors, which then propagate out of the flow.
 */
package app.jalritia

import android.util.Log
import androidx.datastore.preferences.core.emptyPreferences as emptySessionData
import app.data.entities.AreasEntity
import app.data.entities.SystemEntity
import app.data.entities.TripEntity
import app.data.entities.UserEntity
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLog
import androidx.datastore.preferences.core.Preferences as SessionData
import java.io.IOException

// Each handler emits an empty fallback value on read failure; only IOExceptions are
// swallowed, anything else is rethrown.

internal suspend fun FlowCollector<SessionData>.handleCacheReadError(e: Throwable) {
    // Unlike the handlers below, this one does not check the exception type: it logs through
    // Android Log and emits empty data for any Throwable, including non-IO errors.
    Log.e("FirebaseSessionsRepo", "Error reading stored session data.", e)

    emit(emptySessionData())
}

internal suspend fun FlowCollector<SessionData>.handleAuthRepoCacheReadError(e: Throwable) {
    if (e is IOException) {
        AppLog.error(e, "Error reading preferences (auth repo).")

        emit(emptySessionData())
    } else {
        // Rethrowing from inside the catch handler sends the error downstream, so the flow ends
        // with that failure instead of a fallback.
        throw e
    }
}

internal suspend fun FlowCollector<SessionData>.handlePrefsReadError(e: Throwable) {
    if (e is IOException) {
        AppLog.error(e, "Error reading preferences (system repo).")

        emit(emptySessionData())
    } else {
        throw e
    }
}

internal suspend fun FlowCollector<SessionData>.handleUserRepoPrefsReadError(e: Throwable) {
    if (e is IOException) {
        AppLog.error(e, "Error reading preferences (user repo).")

        emit(emptySessionData())
    } else {
        throw e
    }
}

internal suspend fun FlowCollector<UserEntity>.handleUserCacheReadError(e: Throwable) {
    if (e is IOException) {
        AppLog.error(e, "Error reading user cache.")

        emit(UserEntity())
    } else {
        throw e
    }
}

internal suspend fun FlowCollector<SystemEntity>.handleSystemCacheReadError(e: Throwable) {
    if (e is IOException) {
        AppLog.error(e, "Error reading system cache.")

        emit(SystemEntity())
    } else {
        throw e
    }
}

internal suspend fun FlowCollector<TripEntity>.handleTripCacheReadError(e: Throwable) {
    if (e is IOException) {
        AppLog.error(e, "Error reading trip cache.")

        emit(TripEntity())
    } else {
        throw e
    }
}

internal suspend fun FlowCollector<AreasEntity>.handleBikeCacheReadError(e: Throwable) {
    if (e is IOException) {
        AppLog.error(e, "Error reading system cache.")

        // AreasEntity is given an explicit empty list rather than being built with no arguments,
        // so collectors see zero areas.
        emit(AreasEntity(areas = emptyList()))
    } else {
        throw e
    }
}
