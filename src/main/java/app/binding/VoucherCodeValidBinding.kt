/*
 * Holds the views of fragment_voucher_code_valid and shows the view model's description in
 * descriptionText. Assigning either viewModel or lifecycleOwner runs bind, which starts observing
 * only once an owner is set. The toolbar and the two buttons are not wired here.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.purchase.VoucherCodeValidViewModel

/**
 * The views of the voucher-accepted screen; the description follows the view model once both the
 * view model and the lifecycle owner are set.
 */
class VoucherCodeValidBinding(
    val root: View,
    val toolbar: Toolbar,
    val descriptionText: TextView,
    val productDetailsButton: Button,
    val continueButton: Button
) {
    var viewModel: VoucherCodeValidViewModel? = null
        set(value) {
            field = value
            bind()
        }
    var lifecycleOwner: LifecycleOwner? = null
        set(value) {
            field = value
            bind()
        }

    private fun bind() {
        val owner = lifecycleOwner ?: return
        // With no view model yet, or a null description, nothing is observed. Otherwise the text
        // follows each description value.
        viewModel?.description?.observe(owner) { descriptionText.text = it }
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VoucherCodeValidBinding {
            val root = inflater.inflate(R.layout.fragment_voucher_code_valid, parent, attachToParent)
            return VoucherCodeValidBinding(
                root,
                root.findViewById(R.id.voucherCodeValidToolbar),
                root.findViewById(R.id.voucherCodeValidDescription),
                root.findViewById(R.id.voucherProductDetailsButton),
                root.findViewById(R.id.voucherContinueButton)
            )
        }
    }
}
