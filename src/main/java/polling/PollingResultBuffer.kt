package polling

import androidx.work.WorkInfo

/**
 * Collects the WorkInfos of the background trip polling; onStop stops the polling they belong to.
 */
class PollingResultBuffer(val onStop: () -> Unit) {
    val items: MutableList<WorkInfo> = mutableListOf()
}
