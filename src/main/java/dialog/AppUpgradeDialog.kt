package dialog

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import no.talrebex.jalritia.R

/** What [AppUpgradeDialog] tells: an upgrade the server requires, or an error. */
enum class ScreenType { APP_UPGRADE_REQUIRED, GENERIC_ERROR }

/**
 * The dialog named by its "screenType" argument. A required upgrade cannot be dismissed: its button
 * opens the app's store page. An error ("errorExplicitTitle", "errorExplicitDetail") is dismissed
 * with OK.
 */
class AppUpgradeDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val type = ScreenType.valueOf(requireArguments().getString("screenType") ?: ScreenType.GENERIC_ERROR.name)
        val builder = AlertDialog.Builder(requireContext())
        if (type == ScreenType.APP_UPGRADE_REQUIRED) {
            isCancelable = false
            builder.setTitle(R.string.app_upgrade_required_title)
                .setMessage(R.string.app_upgrade_required_message)
                .setPositiveButton(R.string.app_upgrade_button, null)
        } else {
            // An error may bring its own title and detail; an empty title shows none.
            val arguments = requireArguments()
            arguments.getString("errorExplicitTitle")?.takeIf { it.isNotEmpty() }?.let { builder.setTitle(it) }
            builder.setMessage(arguments.getString("errorExplicitDetail") ?: getString(R.string.generic_error))
                .setPositiveButton(R.string.ok, null)
        }
        val dialog = builder.create()
        if (type == ScreenType.APP_UPGRADE_REQUIRED) {
            // The button opens the store and leaves the dialog up, so the old version stays blocked.
            dialog.setOnShowListener {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { openStore() }
            }
        }
        return dialog
    }

    private fun openStore() {
        val packageName = requireContext().packageName
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }
}
