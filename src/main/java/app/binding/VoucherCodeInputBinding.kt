/*
 * Wraps the views of fragment_voucher_code_input and wires them to a VoucherCodeInputViewModel.
 * setViewModel and setLifecycleOwner each store their value and call bind, which does nothing
 * until both are set. After that, each edit in the field is pushed into voucherCode, voucherCode
 * changes are pushed back into the field, voucherFormState fills the error text, and the button
 * submits.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.LifecycleOwner
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.purchase.VoucherCodeInputViewModel
import no.talrebex.jalritia.ui.views.LoadingImageButton

/**
 * The views of the voucher code screen, bound to its view model once both the view model and the
 * lifecycle owner are set: the field feeds and shows the code, the button submits it, and the
 * form state shows under the field.
 */
class VoucherCodeInputBinding(
    private val rootView: View,
    val toolbar: Toolbar,
    val voucherCodeField: EditText,
    val errorText: TextView,
    val loadingButton: LoadingImageButton
) {
    private var viewModel: VoucherCodeInputViewModel? = null
    private var lifecycleOwner: LifecycleOwner? = null

    fun getRoot(): View = rootView

    fun setViewModel(viewModel: VoucherCodeInputViewModel) {
        this.viewModel = viewModel
        bind()
    }

    fun setLifecycleOwner(lifecycleOwner: LifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner
        bind()
    }

    private fun bind() {
        // The order of the two setters does not matter, because whichever runs second triggers the
        // wiring.
        val viewModel = viewModel ?: return
        val owner = lifecycleOwner ?: return
        // A null Editable becomes an empty string, so this path never writes null into
        // voucherCode.
        voucherCodeField.doAfterTextChanged { viewModel.voucherCode.value = it?.toString().orEmpty() }
        viewModel.voucherCode.observe(owner) {
            // The comparison stops a loop: setText would fire the text listener, which writes the
            // same value back and notifies this observer again. It also keeps the cursor where the
            // user is typing, since setText moves it.
            if (voucherCodeField.text.toString() != it) voucherCodeField.setText(it)
        }
        viewModel.voucherFormState.observe(owner) { errorText.text = it.resolve(rootView.context) }
        loadingButton.setOnClickListener { viewModel.submitVoucher() }
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VoucherCodeInputBinding {
            val root = inflater.inflate(R.layout.fragment_voucher_code_input, parent, attachToParent)
            return VoucherCodeInputBinding(
                root,
                root.findViewById(R.id.voucherCodeInputToolbar),
                root.findViewById(R.id.voucherCodeField),
                root.findViewById(R.id.voucherCodeErrorText),
                root.findViewById(R.id.voucherCodeSubmitButton)
            )
        }
    }
}
