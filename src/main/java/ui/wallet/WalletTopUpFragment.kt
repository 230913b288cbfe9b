/*
 * Top-up screen that binds the wallet view model to its layout and relays between it and the
 * payments model shared with the activity. Wallet events become calls on the payments model. The
 * payments model's link, error, confirmation, selection and dismiss signals come back as a web
 * payment page, a toast, an alert, a method choice and a hidden keyboard. The web page's result
 * returns through the fragment result API and goes to the wallet model with the current orderId. A
 * balance update opens the success screen on the profile activity.
 */
package ui.wallet

import android.content.Context.INPUT_METHOD_SERVICE
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import dagger.hilt.android.AndroidEntryPoint
import app.binding.WalletTopUpFragmentBinding
import android.widget.Toast
import app.fragment.PaymentWebFragment
import app.purchase.PaymentsBottomSheetDialog
import androidx.appcompat.app.AlertDialog
import base.BaseFragment
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.profile.ProfileActivity
import no.talrebex.jalritia.ui.custom.PaymentsBottomSheetViewModel
import no.talrebex.jalritia.ui.profile.wallet.WalletTopUpViewModel

@AndroidEntryPoint
class WalletTopUpFragment : BaseFragment() {

    /**
     * Scoped to this fragment, so each top-up screen has its own instance.
     */
    private val walletViewModel: WalletTopUpViewModel by viewModels()
    /**
     * Scoped to the activity, so the same instance outlives this fragment's view and can be
     * reached by other fragments of that activity.
     */
    private val paymentsViewModel: PaymentsBottomSheetViewModel by activityViewModels()

    /**
     * Non-null only between onCreateView and onDestroyView, which is why every use goes through a
     * safe call.
     */
    private var binding: WalletTopUpFragmentBinding? = null
    /**
     * The payment-methods state that last opened the sheet. It is a fragment field, so it survives
     * view recreation, and it is compared by identity, so a value delivered again does not reopen
     * the sheet.
     */
    private var askedPaymentMethods: PaymentMethodsState? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = WalletTopUpFragmentBinding.inflate(inflater, container, false)

        // The lifecycle owner lets the layout's bound LiveData update only while the view exists.
        binding.apply {
            viewModel = walletViewModel
            lifecycleOwner = viewLifecycleOwner
        }
        this.binding = binding

        return binding.root
    }

    override fun onDestroyView() {
        // Cleared so the destroyed view hierarchy is not held while the fragment instance outlives
        // it.
        binding = null
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so results are still received when the view is recreated. A
        // page closed without reporting reads as UNDEFINED.
        setFragmentResultListener("PaymentWebRequest") { _, bundle ->
            val paymentResult = bundle.getString("KEY_PAYMENT_WEB_FLOW_STATUS", "UNDEFINED")!!
            // The orderId is read when the result arrives, not when the listener is registered. A
            // result bundle without a status reaches the model as "UNDEFINED" together with that
            // id.
            val paymentOrderId = walletViewModel.orderId
            walletViewModel.handlePaymentResult(paymentResult, paymentOrderId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With the wallet's own amount selected, the cursor goes to the end of the amount field.
        walletViewModel.itemSelected.observe(viewLifecycleOwner, Observer<Boolean> { itemSelected ->
            (binding?.topupAmountInputField as? EditText)?.takeIf { itemSelected }?.let { it.setSelection(it.text.length) }
        })

        // Whenever the amount field gains focus, the cursor moves to the end of its text.
        binding?.topupAmountInputField?.onFocusChangeListener =
                View.OnFocusChangeListener { view: View, hasFocus: Boolean ->
                    if (hasFocus) {
                        (view as EditText).setSelection((view).text.length)
                    }
                }
        // Any delivery of amount options, including the value already held when observation
        // starts, removes the focus listener set above. After that only the itemSelected observer
        // moves the cursor.
        walletViewModel.amountOptions.observe(viewLifecycleOwner, Observer<List<AmountState>> { amountOptions ->
            binding?.topupAmountInputField?.onFocusChangeListener = null
        })

        // Each payment-methods state also goes to the payments model; this observer and the one
        // below both run on every delivery.
        walletViewModel.paymentMethods.observe(viewLifecycleOwner, Observer {
            paymentsViewModel.paymentMethodSelectionAvailable(it)
        })

        // An order that offers more than the card: the sheet asks how to pay it (once for each
        // order; the view's return to the screen does not ask again), and the choice pays it.
        walletViewModel.paymentMethods.observe(viewLifecycleOwner) { state ->
            if (state.hasFunctionalWallet && state !== askedPaymentMethods) {
                askedPaymentMethods = state
                // Shown with the child fragment manager, so the sheet belongs to this fragment.
                PaymentsBottomSheetDialog().show(childFragmentManager, "payment_bottom_sheet_dialog")
            }
        }
        // A method picked in the sheet is handed back to the wallet model.
        paymentsViewModel.selectEvent.observe(viewLifecycleOwner) { walletViewModel.onPaymentMethodSelected(it) }
        // The stored card is charged once the rider confirms it.
        paymentsViewModel.confirmation.observe(viewLifecycleOwner) { message ->
            AlertDialog.Builder(requireContext())
                .setTitle(message.title)
                .setMessage(message.message)
                .setPositiveButton(R.string.invoice_pending_payment_result_ok) { _, _ -> walletViewModel.onPurchaseConfirmed() }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }

        // The keyboard is hidden only when the dismiss event carries true.
        paymentsViewModel.dismissEvent.observe(viewLifecycleOwner, Observer { dismissKeyboard ->
            if (dismissKeyboard) dismissKeyboard()
        })

        // Each wallet event maps to at most one action, and a subclass not listed here does
        // nothing.
        walletViewModel.events.observe(viewLifecycleOwner, Observer<WalletTopUpEvent> { event ->
            when (event) {
                is OnErrorEvent -> paymentsViewModel.paymentFailed(event.error)
                is OpenPaymentWebViewUrl -> paymentsViewModel.linkReceived(event.url)
                is ShowPurchaseConfirmationDialog -> paymentsViewModel.showConfirmationDialog(event.alertMessage)
                // BalanceUpdated is matched as an object. The success screen opens only when the
                // host is the profile activity; under any other host nothing happens.
                BalanceUpdated -> (activity as? ProfileActivity)?.showFragment(WalletTopUpSuccessFragment(), "WalletTopUpSuccess")
            }
        })

        // The payment page opens under the request key whose result is awaited in onCreate.
        paymentsViewModel.paymentLink.observe(viewLifecycleOwner, Observer { url ->
            PaymentWebFragment().apply {
                // The key must equal the one listened for in onCreate, or the page's result never
                // reaches this fragment.
                arguments = Bundle().apply {
                    putString(PaymentWebFragment.ARG_WEB_URL, url)
                    putString(PaymentWebFragment.ARG_REQUEST_KEY, "PaymentWebRequest")
                }
            }.show(parentFragmentManager, "WalletTopUpPaymentWeb")
        })
        // A payment error shows its text as a long toast.
        paymentsViewModel.paymentError.observe(viewLifecycleOwner, Observer { error ->
            Toast.makeText(requireContext(), error.errorText, Toast.LENGTH_LONG).show()
        })
    }

    /**
     * Hides the soft keyboard using the focused view's window token, or the root view's token when
     * nothing inside has focus. It throws if called while the fragment has no activity or no view.
     */
    private fun dismissKeyboard() {
        (activity!!.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).apply {
            val currentFocus = view!!.findFocus()
            hideSoftInputFromWindow((currentFocus ?: view!!).applicationWindowToken, 0)
        }
    }
}
