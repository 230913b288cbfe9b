/*
 * Shows the held-reservation banner by binding the views of its layout to the uiState of a
 * ReservationViewModel. The view model comes from activityViewModels, so this banner shares one
 * instance and one state with the other screens of the same activity. Taps on the banner and on
 * cancel go back to that view model, and each state it emits sets every view again.
 */
package mainscreen

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.reservation.ReservationViewModel

/**
 * The banner of a held reservation over the map: where and by when to pick the vehicle up, the
 * countdown, and the cancel button; a tap shows the reserved vehicle or its station.
 */
class ActiveReservationBannerFragment : Fragment(R.layout.fragment_active_reservation_banner) {
    private val viewModel: ReservationViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val icon = view.findViewById<ImageView>(R.id.reservationBannerIcon)
        val message = view.findViewById<TextView>(R.id.reservationBannerMessage)
        val countdown = view.findViewById<TextView>(R.id.reservationBannerCountdown)
        val progress = view.findViewById<ProgressBar>(R.id.reservationBannerProgress)
        val cancel = view.findViewById<Button>(R.id.reservationBannerCancel)
        view.setOnClickListener { viewModel.onBannerClicked() }
        cancel.setOnClickListener { viewModel.cancelReservation() }
        // Observing through viewLifecycleOwner stops updates once the view is destroyed, so the
        // views found above are never touched after that. Each state is applied whole.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            view.isVisible = state.isVisible
            // A res id of 0 means no icon, so the image is left as it was and not cleared.
            if (state.iconRes != 0) icon.setImageResource(state.iconRes)
            message.isVisible = state.isMessageVisible
            message.text = state.message
            countdown.isVisible = state.isCountdownVisible
            countdown.text = state.countdown
            progress.isVisible = state.isLoading
            cancel.isVisible = state.isCancelVisible
            cancel.isEnabled = state.isCancelEnabled
        }
    }
}
