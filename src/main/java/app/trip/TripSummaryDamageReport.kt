package app.trip

import mainscreen.ReportDamageData
import no.talrebex.jalritia.model.Trip
import no.talrebex.jalritia.ui.reportdamage.ReportDamageViewModel

/** The summary's way into the damage report: the main screen opens it for the trip and its vehicle. */
fun ReportDamageViewModel.reportDamageOf(trip: Trip?) {
    val vehicleId = trip?.vehicle?.id ?: return
    submitDamageReportAction.value = ReportDamageData(trip.id.value, vehicleId)
}
