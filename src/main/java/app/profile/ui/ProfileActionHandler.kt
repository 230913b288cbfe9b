/*
 * Reacts to values emitted for a profile screen, where kind picks one of five handlers: finishing
 * or onboarding, the header view state, the phone subtitle, menu navigation, and dialogs. Each
 * handler casts the incoming value with as, so an instance must only receive the type its kind
 * expects, or it throws ClassCastException. The menu handlers also cast the fragment's activity to
 * ProfileActivity and reach navigation, analytics and onboarding through it, so they need the
 * fragment attached to that activity. View updates go through the nullable binding and are skipped
 * when it or the target view is null.
 */
package app.profile.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.util.Linkify
import android.util.Patterns
import android.view.View
import app.about.AboutFragment
import app.graphql.IntercomHelper
import logging.AppLog
import app.onboarding.OnboardingFragment
import obos.FilterState as OnboardingScreen
import app.profile.edit.ProfileEditFragment
import app.profile.milanatm.MilanAtmCardFragment
import app.profile.notifications.ProfileNotificationsFragment
import app.profile.payments.PaymentMethodFragment
import app.util.replaceFragmentInTransaction
import io.intercom.android.sdk.Intercom
import androidx.appcompat.app.AlertDialog
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.profile.ProfileActivity
import triphistory.TripHistoryFragment

/** Handles the values observed by [ProfileFragment]; [kind] selects which value type this instance handles. */
class ProfileActionHandler(val fragment: ProfileFragment, val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val action = value as FinishView
                // On failure the host is finished only if it is a ProfileActivity; with the as?
                // cast, any other host or a null activity makes this a no-op.
                if (action.success) {
                    if (action.showOnboarding) {
                        // The child fragment manager places the onboarding fragment inside this
                        // fragment's own container and ties it to this fragment's lifecycle.
                        val childFragmentManager = fragment.childFragmentManager
                        val screen = OnboardingScreen.PROFILE
                        val bundle = Bundle()
                        bundle.putInt("KEY_OBOS_SCREEN_PLACEMENT", 1)
                        val onboardingFragment = OnboardingFragment()
                        // Arguments are set before the transaction, so they are already present
                        // when the onboarding fragment is created.
                        onboardingFragment.arguments = bundle
                        childFragmentManager.replaceFragmentInTransaction(
                            onboardingFragment, R.id.mOnboardingContainer
                        )
                    }
                } else {
                    (fragment.activity as? ProfileActivity)?.finish()
                }
            }

            1 -> {
                val action = value as GetProfileViewState
                if (action.visible) {
                    // When the binding or the header is null, the state is dropped without error.
                    fragment.binding?.mHeader?.let { binding ->
                        with(binding) {
                            root.visibility = View.VISIBLE
                            // The enabled flag is applied to the root, milanAtm and title
                            // together; the subtitle's enabled state is never changed here.
                            root.isEnabled = action.enabled
                            milanAtm.isEnabled = action.enabled
                            title.isEnabled = action.enabled
                            // GONE rather than INVISIBLE, so a hidden title gives up its layout
                            // space.
                            title.visibility = if (action.titleVisible) View.VISIBLE else View.GONE
                            // Texts are resolved against the fragment's context when bound;
                            // requireContext throws if the fragment is detached.
                            title.text = action.title.resolve(fragment.requireContext())
                            milanAtmSubtitle2.visibility =
                                if (action.subtitleVisible) View.VISIBLE else View.GONE
                            milanAtmSubtitle2.text =
                                action.subtitle.resolve(fragment.requireContext())
                        }
                    }
                } else {
                    // Only the root is hidden; the children keep their old values until the next
                    // visible state sets them all again.
                    fragment.binding?.mHeader?.let { binding ->
                        with(binding) {
                            root.visibility = View.GONE
                        }
                    }
                }
            }

            2 -> {
                val action = value as GetProfilePhone
                // An invisible phone state changes nothing, so any earlier text stays on screen.
                if (action.visible) {
                    fragment.binding?.mSubtitleText?.let { view ->
                        view.text = action.phoneText
                        // Phone-number matches in the text become tel: links; the platform's
                        // standard filters skip matches with fewer than five digits and keep only
                        // digits and plus signs in the URL, so "+47 22 33 44 55" links to
                        // tel:+4722334455.
                        Linkify.addLinks(
                            view,
                            Patterns.PHONE,
                            "tel:",
                            Linkify.sPhoneNumberMatchFilter,
                            Linkify.sPhoneNumberTransformFilter
                        )
                    }
                }
            }

            3 -> {
                val action = value as ProfileMenuAction
                // Each branch casts the activity with as, which throws if the fragment is detached
                // or hosted by another activity type.
                when (action) {
                    ProfileMenuAction.About -> {
                        (fragment.activity as ProfileActivity).showFragment(AboutFragment(), "About")
                    }

                    ProfileMenuAction.TripHistory -> {
                        val activity = fragment.activity as ProfileActivity
                        activity.showFragment(TripHistoryFragment(), "TripHistory")
                        // Tracked after the fragment is shown, under the "Profile" category.
                        activity.analytics.track("Profile", "Open trip history")
                    }

                    ProfileMenuAction.EditProfile -> {
                        (fragment.activity as ProfileActivity).showFragment(ProfileEditFragment(), "ProfileEdit")
                    }

                    ProfileMenuAction.MilanAtmCard -> {
                        (fragment.activity as ProfileActivity).showFragment(MilanAtmCardFragment(), "MilanATMCard")
                    }

                    ProfileMenuAction.PaymentMethods -> {
                        (fragment.activity as ProfileActivity).showFragment(PaymentMethodFragment(), "PaymentMethods")
                    }

                    // Payments switches to a tab of the activity instead of pushing a new
                    // fragment.
                    ProfileMenuAction.Payments -> {
                        (fragment.activity as ProfileActivity).showPaymentsTab("Orders")
                    }

                    ProfileMenuAction.Notifications -> {
                        (fragment.activity as ProfileActivity).showFragment(
                            ProfileNotificationsFragment(), "ProfileNotifications"
                        )
                    }

                    ProfileMenuAction.ContactSupport -> {
                        (fragment.activity as ProfileActivity).analytics.track("Profile", "Start Intercom conversation")
                        if (IntercomHelper.enabled.get()) {
                            Intercom.client().present()
                        }
                    }

                    is ProfileMenuAction.SendEmail -> {
                        val activity = fragment.activity as ProfileActivity
                        val intent = Intent(Intent.ACTION_SENDTO)
                        // The address is appended as is, with no encoding; SENDTO with a mailto
                        // URI limits the choice to apps that handle email.
                        intent.data = Uri.parse("mailto:" + action.email)
                        try {
                            // With no app to handle the intent, startActivity throws; catching it
                            // logs the error instead of crashing the screen.
                            activity.startActivity(intent)
                        } catch (e: Throwable) {
                            AppLog.log(e, "Could not open email composer app")
                        }
                    }

                    // Signing out here only starts onboarding through the activity; nothing else
                    // is cleared in this handler.
                    ProfileMenuAction.SignOut -> {
                        (fragment.activity as ProfileActivity).startOnboarding()
                    }

                    else -> {
                    }
                }
            }

            else -> {
                val dialogType = value as ProfileDialogType
                // Branches on the enum's ordinal, so reordering ProfileDialogType's constants
                // changes which dialog is shown; any ordinal other than 0 or 1 shows nothing.
                when (dialogType.ordinal) {
                    0 -> {
                        // A one-button dialog whose message and button label are passed as
                        // resource ids.
                        AlertDialog.Builder(fragment.requireContext())
                            .setMessage(2132018328)
                            .setPositiveButton(2132018142, DialogClickListener(1))
                            .show()
                    }

                    1 -> {
                        // A two-button dialog: the positive click goes to a listener that holds
                        // the fragment, the negative one to a plain DialogClickListener.
                        AlertDialog.Builder(fragment.requireContext())
                            .setMessage(fragment.getString(2132018314))
                            .setPositiveButton(fragment.getString(2132017906), ProfileDialogClickListener(0, fragment))
                            .setNegativeButton(fragment.getString(2132017232), DialogClickListener(0))
                            .show()
                    }
                }
            }
        }
    }
}
