/*
 * Hosts the main screen: it inflates the data-bound layout, places the stations map fragment once,
 * and gives each observed LiveData of the main, trip, reservation and damage-report view models a
 * MainObserver built with this activity and its own number, so UI reactions run within this
 * activity's lifecycle. onResume turns a deep link passed as an intent extra into a value, event
 * or task on MainViewModel, then starts a refresh unless the link is a ForwardedLink. onStart
 * works out the notification permission state, has the view model sync the push setting when it
 * differs from the stored user, and raises a rationale or disabled event; onStart and onStop flip
 * the trip view model's foreground flag.
 */
package no.talrebex.jalritia.ui.main

import actions.DialogAction
import messages.AlertMessage
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import base.BaseActivity
import base.BaseFragment
import fragments.AnimationSet as FragmentAnimations
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import callbacks.ActivityCallbacks
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityMainBinding
import dialogs.MessageClickListener
import deeplink.ActionLink
import deeplink.DeepLink
import deeplink.EmptyLink
import app.graphql.EmailConfirmation as ForwardedLink
import deeplink.ResolvableLink
import deeplink.DeepLinkMap as ShortcutLink
import app.graphql.StationDetails as ValueLink
import deeplink.DeepLinkVoucher as VoucherLink
import home.ActionEvent
import home.BackStackListener
import mainscreen.EmailConfirmation as ForwardedLinkEvent
import mainscreen.MainActivityEventHandler as MainObserver
import home.NotificationPermissionState
import home.PushSettingsTask
import home.RefreshTask
import home.ResolveLinkTask
import home.ShortcutEvent
import mainscreen.SwitchCheckedListener as ToggleListener
import mainscreen.RedeemVoucherDestination as VoucherEvent
import kotlinx.coroutines.launch
import listeners.ClickListenerAdapter
import app.map.StationsMapFragment
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.VoucherCode
import no.talrebex.jalritia.ui.profile.ProfileActivity
import no.talrebex.jalritia.ui.reportdamage.ReportDamageViewModel
import no.talrebex.jalritia.ui.reservation.ReservationViewModel
import no.talrebex.jalritia.ui.trip.TripViewModel
import app.jalritia.util.AppUtils.replaceFragmentInTransaction as showFragment

@AndroidEntryPoint
class MainActivity : BaseActivity() {
    /**
     * Assigned as the first step of onCreate, ahead of super.onCreate, so it is set before the
     * base class runs; contentView returns its root.
     */
    lateinit var binding: ActivityMainBinding
    lateinit var notificationManager: NotificationManagerCompat
    val tripViewModel: TripViewModel by viewModels()
    private val reservationViewModel: ReservationViewModel by viewModels()
    private val reportDamageViewModel: ReportDamageViewModel by viewModels()
    val mainViewModel: MainViewModel by viewModels()
    /**
     * Registered as a field initialiser, so registration happens while the activity is being
     * constructed, before it is started, as the Activity Result API requires.
     */
    val activityResultLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), ActivityCallbacks(11, this))
    val fragmentAnimations = FragmentAnimations(R.anim.fragment_fade_in, R.anim.fragment_fade_out, R.anim.fragment_fade_in, R.anim.fragment_fade_out)
    /**
     * Added in onCreate and removed in onDestroy, so the fragment manager holds it only while this
     * activity lives.
     */
    val backStackListener = BackStackListener(this)

    override fun contentView(): View {
        return binding.root
    }

    /**
     * Looks up the fragment by the tag onCreate adds the map under; returns null if no fragment
     * has that tag or it is of another type.
     */
    fun getUrbanMapFragment(): StationsMapFragment? {
        return supportFragmentManager.findFragmentByTag("UrbanMap") as? StationsMapFragment
    }

    // Shows the fragment unless one with the same tag is already visible
    fun openFragment(fragment: androidx.fragment.app.Fragment, tag: String, addToBackStack: Boolean = false) {
        val animations = fragmentAnimations
        val existing = supportFragmentManager.findFragmentByTag(tag)
        // A fragment that is found but not visible is shown again, as is a tag that has not been
        // used yet.
        if (existing == null || !existing.isVisible) {
            showFragment(supportFragmentManager, fragment, 2131427769, animations, tag, addToBackStack)
        }
    }

    fun isAndroid13OrLater(): Boolean {
        return Build.VERSION.SDK_INT >= 33
    }

    /**
     * A null subscreen sends no extra at all rather than a null one.
     */
    fun openProfile(subscreen: String?) {
        val intent = Intent(this, ProfileActivity::class.java)
        if (subscreen != null) {
            intent.putExtra("EXTRA_PROFILE_SUBSCREEN", subscreen)
        }
        startActivity(intent)
    }

    /**
     * A titleRes or negativeRes of zero leaves out the title or the negative button; the message
     * and the positive button are always set, and onPositive, which may be null, is handed to
     * ClickListenerAdapter.
     */
    fun showAlertDialog(titleRes: Int, message: String, positiveRes: Int, onPositive: DialogAction?, negativeRes: Int) {
        val builder = AlertDialogBuilder(this)
        if (titleRes != 0) {
            builder.setTitle(titleRes)
        }
        builder.setMessage(message)
        builder.setPositiveButton(positiveRes, ClickListenerAdapter(onPositive, 2))
        if (negativeRes != 0) {
            builder.setNegativeButton(negativeRes, MessageClickListener(6, message))
        }
        val dialog = builder.create()
        dialog.show()
    }

    /** Asks whether the unlock asked for takes a virtually capable vehicle; the answer unlocks it. */
    fun askVirtualCapabilityPreference() {
        AlertDialogBuilder(this)
            .setTitle(R.string.virtual_capability_preference_title)
            .setMessage(R.string.virtual_capability_preference_message)
            .setPositiveButton(R.string.common_yes) { _, _ -> tripViewModel.unlockWithVirtualCapabilityPreference(true) }
            .setNegativeButton(R.string.virtual_capability_preference_no) { _, _ -> tripViewModel.unlockWithVirtualCapabilityPreference(false) }
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityMainBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        notificationManager = NotificationManagerCompat.from(applicationContext)

        // The binding must exist and the trip view model is created up front
        binding
        tripViewModel
        binding.viewModel = mainViewModel
        binding.lifecycleOwner = this

        // The fragment is built on every create but only added when there is no saved state; after
        // recreation the fragment manager restores the one tagged "UrbanMap", and adding another
        // would put a second map in the container.
        val stationsMapFragment = StationsMapFragment()
        val arguments = Bundle()
        arguments.putBoolean("ARG_IS_IN_PREVIEW_MODE", false)
        stationsMapFragment.arguments = arguments
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(
                    R.id.urbanMapContainer,
                    stationsMapFragment,
                    "UrbanMap",
                ).commit()
        }

        // With this activity as lifecycle owner, LiveData delivers only while it is active and
        // drops these observers when it is destroyed.
        baseViewModel.events.observe(this, Observer(MainObserver(this, 0)))
        mainViewModel.uiState.observe(this, Observer(MainObserver(this, 1)))
        mainViewModel.settingsState.observe(this, Observer(MainObserver(this, 2)))

        // The three switches each get a ToggleListener with this activity and its own number.
        val toggles = binding.toggles
        (toggles.firstToggle as SwitchCompat).setOnCheckedChangeListener(ToggleListener(this, 0))
        (toggles.secondToggle as SwitchCompat).setOnCheckedChangeListener(ToggleListener(this, 1))
        (toggles.thirdToggle as SwitchCompat).setOnCheckedChangeListener(ToggleListener(this, 2))

        mainViewModel.events.observe(this, Observer(MainObserver(this, 3)))
        mainViewModel.alerts.observe(this, Observer(MainObserver(this, 4)))
        mainViewModel.showNotificationsRationale.observe(this, Observer(MainObserver(this, 5)))
        mainViewModel.showNotificationsDisabled.observe(this, Observer(MainObserver(this, 6)))
        mainViewModel.linkValues.observe(this, Observer(MainObserver(this, 7)))
        mainViewModel.bannerVisibility.observe(this, Observer(MainObserver(this, 8)))
        mainViewModel.screenEvents.observe(this, Observer(MainObserver(this, 9)))
        tripViewModel.resolveEvents.observe(this, Observer(MainObserver(this, 17)))
        tripViewModel.reservationEvents.observe(this, Observer(MainObserver(this, 18)))
        reservationViewModel.updateReservationResult.observe(this, Observer(MainObserver(this, 14)))
        reservationViewModel.reservationEvents.observe(this, Observer(MainObserver(this, 15)))
        reservationViewModel.fullCompletionResult.observe(this, Observer(MainObserver(this, 16)))
        reportDamageViewModel.submitDamageReportAction.observe(this, Observer(MainObserver(this, 10)))
        reportDamageViewModel.damageReportResult.observe(this, Observer(MainObserver(this, 11)))
        reportDamageViewModel.errorFeedback.observe(this, Observer(MainObserver(this, 12)))
        reportDamageViewModel.toastMessage.observe(this, Observer(MainObserver(this, 13)))

        supportFragmentManager.addOnBackStackChangedListener(backStackListener)
    }

    override fun onDestroy() {
        supportFragmentManager.removeOnBackStackChangedListener(backStackListener)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 7 is passed on, to the map fragment; if that fragment is absent the
        // result is dropped.
        if (requestCode == 7) {
            val urbanMapFragment = getUrbanMapFragment()
            urbanMapFragment?.onActivityResult(7, resultCode, data)
        }
    }

    override fun onResume() {
        super.onResume()
        val intent = getIntent()
        val deepLinkString = intent
            .getStringExtra("DEEPLINK_INTENT_KEY")
        val deepLink: DeepLink?
        if (deepLinkString != null) {
            // The extra is removed once read, so a later onResume on the same intent does not
            // handle the link again.
            intent.removeExtra("DEEPLINK_INTENT_KEY")
            deepLink = DeepLink(deepLinkString)
        } else {
            deepLink = null
        }

        val model = mainViewModel
        if (deepLink != null) {
            val event = deepLink.event
            // An EmptyLink sets nothing and falls through to the refresh below.
            if (event != EmptyLink) {
                val events = model.events
                // Forwarded, shortcut, action and voucher links become events, a value link sets
                // linkValues, and a resolvable link launches ResolveLinkTask in the view model's
                // scope, so that work is tied to the view model rather than to this activity.
                when (event) {
                    is ForwardedLink -> events.value = ForwardedLinkEvent(deepLink)
                    is ResolvableLink -> model.viewModelScope.launch(block = ResolveLinkTask(event, model, null))
                    is ValueLink -> model.linkValues.value = event.value
                    ShortcutLink -> events.value = ShortcutEvent
                    ActionLink -> events.value = ActionEvent
                    is VoucherLink -> {
                        val user = model.userRepository.currentUser
                        // A user with a subscription gets an alert instead of the voucher screen;
                        // with no user, currentUser is null, subscription reads as null, and the
                        // voucher event is sent.
                        if (user?.subscription != null) {
                            model.alerts.value = AlertMessage(2132018229)
                        } else {
                            events.value = VoucherEvent(VoucherCode(event.code))
                        }
                    }
                    else -> Unit
                }
            }
        }

        // With no deep link, deepLink?.event is null, which is not a ForwardedLink, so a refresh
        // starts; only a forwarded link skips it.
        if (deepLink?.event !is ForwardedLink) {
            model.viewModelScope.launch(block = RefreshTask(model, null))
        }
    }

    override fun onStart() {
        super.onStart()

        // Paired with onStop, so the flag is true only between start and stop.
        tripViewModel.isInForeground.value = true

        // From Android 13 (SDK 33) the runtime POST_NOTIFICATIONS permission decides, 0 being
        // PackageManager.PERMISSION_GRANTED; before that, only whether notifications are enabled
        // for the app counts.
        val isGranted = if (isAndroid13OrLater()) {
            ContextCompat.checkSelfPermission(
                applicationContext,
                "android.permission.POST_NOTIFICATIONS",
            ) == 0
        } else {
            notificationManager.areNotificationsEnabled()
        }

        val isAndroid13OrLater = isAndroid13OrLater()
        // A rationale can only be wanted on Android 13 or later and only while not granted, so on
        // SDK 32 with notifications off this is false.
        val shouldShowRationale =
            !isGranted && isAndroid13OrLater && shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")
        val state = NotificationPermissionState(isGranted, isAndroid13OrLater, shouldShowRationale)

        val model = mainViewModel
        val user = model.userRepository.currentUser
        // Sync with the backend when there is no user or its stored setting differs
        if (user?.enabledPushNotifications != isGranted) {
            model.viewModelScope.launch(block = PushSettingsTask(model, state, null))
        }

        // When not granted on Android 13 or later, the rationale is raised if the system allows it
        // and the disabled notice otherwise; below Android 13 neither is raised. For example, SDK
        // 34, denied, rationale false: showNotificationsDisabled fires.
        if (!isGranted) {
            if (shouldShowRationale) {
                model.showNotificationsRationale.value = Unit
            } else if (isAndroid13OrLater) {
                model.showNotificationsDisabled.value = Unit
            }
        }
    }

    override fun onStop() {
        super.onStop()

        tripViewModel.isInForeground.value = false
    }
}
