/*
 * Shows the profile notification settings screen by inflating a data-bound layout and wiring its
 * toolbar and settings row to ProfileClickListener for going back or opening system settings. On
 * every resume it asks NotificationManagerCompat whether notifications are enabled and writes the
 * answer into the view model. The user may change that permission in system settings and come
 * back, so the flag is re-read each time instead of once. The view model's notificationState is
 * observed against the view lifecycle, so updates stop with the view.
 */
package app.profile.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.createViewModelLazy
import base.BaseFragment
import app.binding.ProfileNotificationsBinding
import app.profile.ui.DefaultFactoryLazy
import app.profile.ui.FragmentViewModelSupplier
import app.profile.ui.ObserverWrapper
import app.profile.ui.OwnerStoreSupplier
import app.profile.ui.ViewModelStoreSupplier
import app.profile.ui.ViewStateObserverLambda
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.profile.notifications.ProfileNotificationsViewModel

class ProfileNotificationsFragment : BaseFragment() {
    val viewModel: Lazy<ProfileNotificationsViewModel>

    init {
        val resolver = lazy(LazyThreadSafetyMode.NONE, ViewModelStoreSupplier(FragmentViewModelSupplier(this, 7), 4))
        viewModel = createViewModelLazy(
            ProfileNotificationsViewModel::class,
            OwnerStoreSupplier(resolver, 8),
            OwnerStoreSupplier(resolver, 9),
            DefaultFactoryLazy(this, resolver, 4)
        )
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists,
     * hence the safe calls on it.
     */
    var binding: ProfileNotificationsBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<ProfileNotificationsBinding>(
            inflater, R.layout.fragment_profile_notifications, container, false, null
        )
        // Lets LiveData expressions in the layout update only while the view lifecycle is active.
        binding.setLifecycleOwner(viewLifecycleOwner)

        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val applicationContext = requireContext().applicationContext
        val enabled = NotificationManagerCompat.from(applicationContext).areNotificationsEnabled()
        viewModel.value.notificationsEnabled.value = enabled
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.toolbar?.setNavigationOnClickListener(ProfileClickListener(this, 1))
        // Tying the observer to viewLifecycleOwner removes it automatically when the view is
        // destroyed.
        viewModel.value.notificationState.observe(viewLifecycleOwner, ObserverWrapper(ViewStateObserverLambda(this, 4, view), 6, false))
        binding?.notificationSettings?.setOnClickListener(ProfileClickListener(this, 0))
    }
}
