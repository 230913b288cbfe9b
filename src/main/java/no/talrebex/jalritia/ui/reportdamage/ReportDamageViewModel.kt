/*
 * Backs the damage report screen by loading the damage types offered for a vehicle, letting the
 * screen toggle or edit them, and submitting the checked ones with any free-text description. All
 * editable state lives in the private damageTypes list. Every change to that list rebuilds uiState
 * through the mediator source added in init, while setLoading patches only the loading flag of the
 * current uiState. Results reach the screen as one-shot SingleLiveEvent values, some exposed under
 * a second name.
 */
package no.talrebex.jalritia.ui.reportdamage

import analytics.Analytics
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import alert.SnackbarInfo as AlertEvent
import mainscreen.ReportDamageData
import messages.AlertMessage
import damagereport.ReportDamageUiState
import io.reactivex.rxjava3.disposables.CompositeDisposable
import logging.AppLog
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.CustomDamageType
import no.talrebex.jalritia.model.DamageType
import no.talrebex.jalritia.model.PredefinedDamageType
import no.talrebex.jalritia.model.TripId
import app.jalritia.VehicleRepository
import app.jalritia.util.SingleLiveEvent
import app.jalritia.util.ThrowableUtils

class ReportDamageViewModel(
        private val vehiclesRepository: VehicleRepository, private val analytics: Analytics) : ViewModel() {

    private val disposables = CompositeDisposable()

    /**
     * Must be set before reportDamage runs, because reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var vehicleId: String

    internal var tripId = TripId()

    val isLoading = MutableLiveData(true)

    private val damageTypes = MutableLiveData<List<DamageType>>(emptyList())

    val uiState = MediatorLiveData<ReportDamageUiState>(ReportDamageUiState(emptyList(), false, false))

    val closeEvent = SingleLiveEvent<Unit>()

    val navigateEvent = SingleLiveEvent<Unit>()

    val messageEvent = SingleLiveEvent<AlertEvent>()

    val reportedEvent = SingleLiveEvent<Boolean>()

    /** The main screen's streams: open the report, show its result, open the free-text entry, close it once sent. */
    val submitDamageReportAction = SingleLiveEvent<ReportDamageData>()
    /**
     * Same object as messageEvent, so the alert posted by reportDamage also arrives here.
     */
    val damageReportResult: SingleLiveEvent<AlertEvent> get() = messageEvent
    val errorFeedback = SingleLiveEvent<Boolean>()
    /**
     * Same object as reportedEvent, which reportDamage sets to true only after a successful
     * submit.
     */
    val toastMessage: SingleLiveEvent<Boolean> get() = reportedEvent
    /** The free-text damage was entered; the report screen goes on from the entry. */
    val customDamageConfirmed = SingleLiveEvent<Boolean>()

    /**
     * Rebuilds the whole state from the list, leaving the other ReportDamageUiState fields at
     * their defaults; a null list becomes empty.
     */
    private fun uiStateObserver(damageTypes: List<DamageType>?) {
        uiState.value = ReportDamageUiState(
                damageTypes = damageTypes ?: emptyList()
        )
    }

    init {
        uiState.addSource(damageTypes) { uiStateObserver(it) }
    }

    /**
     * The free-text entry is appended on both paths, so the screen always gets at least one type:
     * fetched [A, B] gives [A, B, custom], and a failed fetch gives [custom]. The method writes
     * LiveData.value, so it must resume on the main thread.
     */
    suspend fun loadDamageTypes(vehicleId: String) {
        setLoading(true)

        try {
            val fetchedDamageTypes: List<DamageType> = vehiclesRepository.remoteDataSource.fetchDamageTypes(vehicleId)
            damageTypes.value = fetchedDamageTypes + CustomDamageType("CUSTOM_DAMAGE_TYPE", null)
        } catch (e: Exception) {
            AppLog.logger.warn("Could not fetch damage report types.")
            val fetchedDamageTypes: List<DamageType> = emptyList()
            damageTypes.value = fetchedDamageTypes + CustomDamageType("CUSTOM_DAMAGE_TYPE", null)
        } finally {
            setLoading(false)
        }
    }

    /**
     * Any exception is logged and raises a failure alert flagged true, while success raises
     * reportedEvent and an alert flagged false. The finally block clears the loading flag in
     * uiState on both paths.
     */
    suspend fun reportDamage() {

        setLoading(true)
        try {
            val checkedDamageTypes = getCheckedDamageTypeIds()
            val customDescription = getCustomDescription()
            vehiclesRepository.remoteDataSource.submitDamageReport(tripId.value, vehicleId, checkedDamageTypes, customDescription)
            AppLog.logger.info("Vehicle $vehicleId damage is reported")
            reportedEvent.value = true
            isLoading.value = false
            messageEvent.value = AlertEvent(AlertMessage(R.string.damage_report_success), false)
        } catch (e: Exception) {
            AppLog.logger.error("Could not report vehicle $vehicleId damage: ${ThrowableUtils.stackTraceOf(e)}")
            messageEvent.value = AlertEvent(AlertMessage(R.string.damage_report_failed), true)
        } finally {
            setLoading(false)
        }
    }

    private fun getCustomDescription(): String? {
        // Null if the free-text entry was never filled in or is not in the list.
        return damageTypes.value!!.find { it.id == "CUSTOM_DAMAGE_TYPE" }?.description
    }

    private fun getCheckedDamageTypeIds(): ArrayList<String> {
        // Only checked PredefinedDamageType entries with a non-empty id count, and the free text
        // travels separately. For example, with predefined A checked, predefined B unchecked and
        // custom "scratch", this yields ids [A] and getCustomDescription yields "scratch".
        val checked: List<DamageType> = damageTypes.value!!.filter { it.id.isNotEmpty() && it is PredefinedDamageType && it.checked }
        return ArrayList(checked.map { it.id })
    }

    /**
     * Replaces each entry with a matching id by updater's result and emits a new list, which
     * rebuilds uiState; order and size are kept.
     */
    fun updateDamageType(id: String, updater: (DamageType) -> DamageType) {
        damageTypes.value = damageTypes.value?.map {
            if (it.id == id) updater(it) else it
        }
    }

    private fun setLoading(isLoading: Boolean) {
        // Relies on uiState always holding a value, which the initial ReportDamageUiState
        // provides.
        uiState.value = uiState.value!!.copy(isLoading = isLoading)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
