package app.purchase

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import no.talrebex.jalritia.R

/** The partner discount's info: the partner's rules that the card holder accepts. */
class MilanAtmInfoDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.product_partner_regulation)
            .setPositiveButton(R.string.ok, null)
            .create()
}
