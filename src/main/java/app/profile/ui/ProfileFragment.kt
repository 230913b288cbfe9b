/*
 * Builds the account screen from its binding and sends every menu tap, plus the view model's
 * navigation events, to one kind 3 ProfileActionHandler. Header and ui state LiveData go to
 * handlers of kinds 1 and 2. The binding exists only between onCreateView and onDestroyView, so
 * each later use goes through a null check.
 */
package app.profile.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.binding.FragmentProfileBinding
import dagger.hilt.android.AndroidEntryPoint
import no.talrebex.jalritia.App
import no.talrebex.jalritia.ui.profile.ProfileViewModel
import profile.ContactStatus

/** The root "Account" screen of ProfileActivity: header, phone number and the profile menu. */
@AndroidEntryPoint
class ProfileFragment : base.BaseFragment() {

    val viewModel: ProfileViewModel by viewModels()

    /**
     * Null outside the view's lifetime. It is cleared in onDestroyView so the fragment holds no
     * views once they are gone.
     */
    var binding: FragmentProfileBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentProfileBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val menu = ProfileActionHandler(this, 3)
        binding?.apply {
            about.setOnClickListener { menu(ProfileMenuAction.About) }
            tripHistory.setOnClickListener { menu(ProfileMenuAction.TripHistory) }
            editProfile.setOnClickListener { menu(ProfileMenuAction.EditProfile) }
            mHeader.milanAtm.setOnClickListener { menu(ProfileMenuAction.MilanAtmCard) }
            paymentMethods.setOnClickListener { menu(ProfileMenuAction.PaymentMethods) }
            payments.setOnClickListener { menu(ProfileMenuAction.Payments) }
            notifications.setOnClickListener { menu(ProfileMenuAction.Notifications) }
            contactSupport.setOnClickListener { viewModel.openWrittenSupport() }
            // A kind 4 handler shows the SIGN_OUT dialog, so sign-out asks first instead of acting
            // at once.
            signOut.setOnClickListener { ProfileActionHandler(this@ProfileFragment, 4)(ProfileDialogType.SIGN_OUT) }
        }
        // The profile has loaded: the partner's membership card shows where the system has the partner.
        ProfileActionHandler(this, 0)(FinishView(true, (requireActivity().application as App).systemRepository.hasObosPartner()))
        // A fresh kind 1 handler is made for each header change. Observing on viewLifecycleOwner
        // stops updates once the view is destroyed.
        viewModel.headerStateLiveData.observe(viewLifecycleOwner) { ProfileActionHandler(this, 1)(it) }
        viewModel.navigationEvents.observe(viewLifecycleOwner) { menu(it) }
        viewModel.uiStateLiveData.observe(viewLifecycleOwner) { state ->
            // The system's support number, as the view model puts it into the ui state, shows as a tel: link.
            ProfileActionHandler(this, 2)(GetProfilePhone(state.contactNumber, ContactStatus.NORMAL, state.isContactVisible))
            // GONE rather than INVISIBLE, so the badge takes no space when nothing is unread; its
            // text is set either way.
            binding?.unreadCount?.apply {
                visibility = if (state.isUnreadVisible) View.VISIBLE else View.GONE
                text = state.unreadCount
            }
        }
    }
}
