package no.talrebex.jalritia.ui.payment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.fragment.JsonConfigSetup
import app.fragment.WebFlowStatus
import kotlinx.serialization.json.Json

/**
 * State of the payment web dialog: the request key its result goes to, and the status that the
 * page's completion callback reports.
 */
class PaymentWebViewModel : ViewModel() {
    val json = Json(builderAction = JsonConfigSetup.DEFAULT)
    var requestKey = ""
    var flowStatus = WebFlowStatus.UNDEFINED
    val flowCompleted = MutableLiveData(false)
}
