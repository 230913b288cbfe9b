/*
 * Hosts the profile screens in one container. On first creation it shows the account screen, and
 * an intent extra can push one sub-screen on top, each pushed screen adding a back-stack entry. It
 * binds a Custom Tabs service in onStart and unbinds it in onStop, sharing the helper's client,
 * session and connection fields between the two. Network state drives an offline banner. Its
 * public methods let callers show fragments, open receipts in a custom tab, or log out and restart
 * onboarding.
 */
package no.talrebex.jalritia.ui.profile

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import base.BaseActivity
import customtabs.CustomTabActivityHelper
import customtabs.CustomTabsHelper
import customtabs.CustomTabsIntentBuilder
import customtabs.CustomTabsLauncher
import dagger.hilt.android.AndroidEntryPoint
import io.intercom.android.sdk.Intercom
import javax.inject.Inject
import app.profile.milanatm.MilanAtmCardFragment
import no.talrebex.jalritia.App
import no.talrebex.jalritia.R
import no.talrebex.jalritia.databinding.ProfileBinding
import no.talrebex.jalritia.ui.onboarding.OnboardingActivity
import app.profile.notifications.ProfileNotificationsFragment
import app.profile.payments.PaymentMethodFragment
import app.profile.payments.PaymentsTabsFragment
import app.profile.ui.ProfileFragment
import app.profile.edit.ProfileEditFragment
import app.graphql.IntercomHelper
import triphistory.TripHistoryFragment
import app.jalritia.util.AppUtils
import webpages.EmbeddedWebPages
import web.TabServiceConnection
import browser.UrlOpenCallback

@AndroidEntryPoint
class ProfileActivity : Hilt_ProfileActivity() {

    /**
     * Both are set in onCreate, and onStart, onStop and openReceipt read them, so they rely on
     * onCreate having run first.
     */
    lateinit var customTabsIntent: CustomTabsIntent
    lateinit var customTabActivityHelper: CustomTabActivityHelper
    @Inject lateinit var embeddedWebPages: EmbeddedWebPages
    @Inject lateinit var analytics: Analytics

    private lateinit var binding: ProfileBinding

    override fun getContentView(): View = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate so binding is ready if the base class reads the content
        // view during its own onCreate; reading the lateinit field earlier would throw.
        binding = ProfileBinding.inflate(LayoutInflater.from(this))
        super.onCreate(savedInstanceState)
        customTabActivityHelper = CustomTabActivityHelper(14, false)
        customTabsIntent = CustomTabsIntentBuilder.build(this)
        // The banner follows each connectivity change while the activity is at least started, and
        // onStart also sets it from the current value.
        networkStateHolder.networkState.observe(this) { isConnected ->
            setBannerVisible(isConnected)
        }
        // On recreation the fragment manager restores the existing screens, so the default screen
        // and the extra's sub-screen are added only on first creation.
        if (savedInstanceState != null) return
        val accountFragment = ProfileFragment()
        supportFragmentManager.beginTransaction()
                .replace(R.id.profileContainer, accountFragment, "Account")
                .commit()
        // apply makes analytics the receiver so trackEvent resolves on it, while showFragment and
        // showPaymentsTab still resolve to this activity.
        analytics.apply {
            val fragmentName = intent.getStringExtra("EXTRA_PROFILE_SUBSCREEN")
            if (!fragmentName.isNullOrBlank()) {
                // A blank or unknown name leaves only the account screen, and "Payments" and
                // "Orders" both open the Orders tab.
                when (fragmentName) {
                    "Invoices" -> {
                        showPaymentsTab("Invoices")
                    }
                    "Payments", "Orders" -> {
                        showPaymentsTab("Orders")
                    }
                    "TripHistory" -> {
                        showFragment(TripHistoryFragment(), "TripHistory")
                    }
                    "NotificationOptions" -> {
                        showFragment(ProfileNotificationsFragment(), "ProfileNotifications")
                    }
                    "MilanAtm" -> {
                        showFragment(MilanAtmCardFragment(), "MilanATMCard")
                    }
                    "Intercom" -> {
                        trackEvent("Profile", "Start Intercom conversation")
                        // The event is tracked even when Intercom is disabled and nothing is
                        // presented.
                        if (IntercomHelper.enabled.get()) {
                            Intercom.client().present()
                        }
                    }
                    "ProfileEdit" -> {
                        showFragment(ProfileEditFragment(), "ProfileEdit")
                    }
                    "PaymentMethod" -> {
                        showFragment(PaymentMethodFragment(), "PaymentMethods")
                    }
                    else -> {
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Bind the Custom Tabs service unless a client is already connected
        val helper = customTabActivityHelper
        if (helper.client == null) {
            val packageName = CustomTabsHelper.getPackageNameToUse(this)
            // Without a Custom Tabs provider package, no service is bound and helper.connection is left
            // untouched.
            if (packageName != null) {
                val connection = TabServiceConnection(helper)
                helper.connection = connection
                connection.setApplicationContext(applicationContext)
                val serviceIntent = Intent("android.support.customtabs.action.CustomTabsService")
                // packageName is non-null here but may be empty, in which case the intent goes out
                // with no explicit package.
                if (!TextUtils.isEmpty(packageName)) {
                    serviceIntent.setPackage(packageName)
                }
                // BIND_WAIVE_PRIORITY keeps this binding from raising the service process's
                // priority, and BIND_AUTO_CREATE starts the service if needed.
                bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE or Context.BIND_WAIVE_PRIORITY)
            }
        }
        setBannerVisible(networkStateHolder.isConnected.get())
    }

    override fun onStop() {
        super.onStop()
        val helper = customTabActivityHelper
        // This is non-null only if onStart stored a connection. Clearing the client lets the next onStart
        // bind again.
        val connection = helper.connection as TabServiceConnection?
        if (connection != null) {
            unbindService(connection)
            helper.client = null
            helper.session = null
            helper.connection = null
        }
    }

    /**
     * Each call adds a back-stack entry under the tag, and the last two animations run when Back
     * pops that entry.
     */
    fun showFragment(fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                        R.anim.slide_standup, R.anim.slide_down, R.anim.slide_in_left, R.anim.slide_out_right)
                .replace(R.id.profileContainer, fragment, tag)
                .addToBackStack(tag)
                .commit()
    }

    /**
     * The user is logged out before onboarding starts, and the onboarding intent carries the
     * auth-required flag set to true.
     */
    fun startOnboarding() {
        (application as App).logout("Profile")

        val startActivityIntent = Intent(this, OnboardingActivity::class.java)
        startActivityIntent.putExtra("key_is_auth_required", true)
        with(AppUtils) { startActivityClearTask(startActivityIntent) }
    }

    /**
     * The tab name reaches PaymentsTabsFragment only through its arguments under
     * ARG_PREFERRED_TAB, and the screen is tagged Payments whatever the tab.
     */
    fun showPaymentsTab(tab: String) {
        val arguments = Bundle()
        arguments.putString("ARG_PREFERRED_TAB", tab)

        val fragment = PaymentsTabsFragment()
        fragment.arguments = arguments

        showFragment(fragment, "Payments")
    }

    /**
     * Callers pass the connection state, so true hides the message view and false shows it.
     */
    fun setBannerVisible(isVisible: Boolean) {
        if (isVisible) {
            binding.message.visibility = View.GONE
        } else {
            binding.message.visibility = View.VISIBLE
        }
    }

    /**
     * The receipt address is built from the order token under /receipt/ and opened with the intent
     * made in onCreate. The callback carries the receipt title.
     */
    fun openReceipt(orderToken: String) {
        CustomTabsLauncher.openCustomTab(
                this,
                customTabsIntent,
                embeddedWebPages.buildUri("/receipt/$orderToken"),
                UrlOpenCallback(getString(R.string.profile_orders_action_links_token_receipt_title), 2)
        )
    }
}
