/*
 * Turns profile edit view model emissions into UI updates. Each instance is bound to one fragment
 * and a kind, and invoke casts the incoming value to the type that kind expects before acting.
 * Kinds cover spinner selection, the save menu item's visibility and enabled state, save-result
 * toasts, warning dialogs, error messages and a flag that starts onboarding. All UI access goes
 * through the owning fragment, and several branches do nothing once its binding or activity is
 * gone.
 */
package app.profile.edit

import android.widget.Toast

import common.DialogClickDispatcher
import androidx.core.content.ContextCompat as ContextColors
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder
import logging.AppLog as Logger
import messages.ActivityMessages

import kotlin.jvm.internal.Lambda

import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.MemberGender
import no.talrebex.jalritia.ui.profile.ProfileActivity

/** Reacts to the profile edit view model's values; [kind] selects which one. */
class ProfileEditObserver(val owner: ProfileEditFragment, val kind: Int) : Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val idx = (p1 as MemberGender).ordinal
                // An ordinal at or beyond the adapter's count, e.g. 3 with three entries, is
                // logged instead of selected, so setSelection never receives an out-of-range
                // index.
                if (idx < owner.genderPickerAdapter.getCount()) {
                    owner.binding?.genderSpinner?.setSelection(idx)
                } else {
                    Logger.instance.log("User gender index is outside of adapter's range: $idx")
                }
            }
            1 -> {
                val hasChanges = p1 as Boolean
                val bind = owner.binding
                // The save item is looked up on each emission and skipped when the binding is
                // null, as it is after onDestroyView.
                val menu = if (bind != null && bind.toolbar != null && bind.toolbar.getMenu() != null) {
                    bind.toolbar.getMenu().findItem(R.id.save_profile)
                } else {
                    null
                }
                menu?.setVisible(hasChanges)
            }
            2 -> {
                val isEnabled = p1 as Boolean
                val bind = owner.binding
                val menu = if (bind != null && bind.toolbar != null && bind.toolbar.getMenu() != null) {
                    bind.toolbar.getMenu().findItem(R.id.save_profile)
                } else {
                    null
                }
                menu?.setEnabled(isEnabled)
            }
            3 -> {
                val status = p1 as SaveStatus
                // This when needs no else because SAVED and FAILED cover every SaveStatus. A
                // detached fragment yields a null message and nothing is shown, and SAVED passes
                // icon 0.
                val action = when (status) {
                    SaveStatus.SAVED -> Pair(owner.context?.getString(2132018282), 0)
                    SaveStatus.FAILED -> Pair(owner.context?.getString(2132017329), 2131231106)
                }
                val msg = action.first
                val iconRes = action.second
                if (msg != null && !msg.isBlank()) {
                    val frag = owner.activity
                    if (frag != null) {
                        ActivityMessages.showToast(frag, msg, iconRes, 0)
                    }
                }
            }
            4 -> {
                val warningType = p1 as WarningType
                // Only the listed warnings show a dialog; any other WarningType is ignored.
                when (warningType) {
                    WarningType.SIGN_IN_FAILED -> owner.showMessageDialog(owner.getString(2132018503))
                    WarningType.ACCOUNT_ALREADY_LINKED -> owner.showMessageDialog(owner.getString(2132018502))
                    WarningType.CONNECT_FAILED -> owner.showMessageDialog(owner.getString(2132017425))
                    WarningType.EMAIL_ALREADY_REGISTERED -> owner.showMessageDialog(owner.getString(2132018465))
                    WarningType.ACCOUNT_DISABLED -> {
                        val message = owner.getString(2132018262) + "\n\n" + owner.getString(2132018261)
                        val alertDialog = DialogBuilder(owner.requireContext()).setTitle(2132018263).setMessage(message).setPositiveButton(2132017298, DialogClickDispatcher(1, owner)).setNegativeButton(2132017232, null).create()
                        alertDialog.show()
                        // The positive button is only available after show(), which is why its
                        // text colour is set last; -1 is DialogInterface.BUTTON_POSITIVE.
                        alertDialog.getButton(-1).setTextColor(ContextColors.getColor(owner.requireContext(), 2131100539))
                    }
                    else -> {}
                }
            }
            5 -> {
                val errorMessage = p1 as String
                owner.activity?.let { ActivityMessages.showError(it, errorMessage, 0, 4) }
            }
            else -> {
                // Only a true value acts: it shows a long toast, then starts onboarding if the
                // host is a ProfileActivity; requireContext throws if the fragment is detached.
                if (p1 as Boolean) {
                    Toast.makeText(owner.requireContext(), 2132018260, Toast.LENGTH_LONG).show()
                    val profileAct = owner.activity as? ProfileActivity
                    profileAct?.startOnboarding()
                }
            }
        }
    }
}
