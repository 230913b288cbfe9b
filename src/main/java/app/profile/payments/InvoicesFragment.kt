/*
 * Shows the invoice list and turns the view model's LiveData into screen changes. Load states fill
 * the adapter, and error or cancel events hide the progress bar and show a snackbar. Several other
 * events are handed to FragmentEventHandler with a numeric selector. onCreateView inflates the
 * data-bound layout and keeps the binding, onViewCreated builds the adapter and registers every
 * observer on the view lifecycle, and onDestroyView drops the binding. The confirmation dialog
 * offers paying, opening the invoice being confirmed, or cancelling.
 */
package app.profile.payments

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentInvoicesBinding
import decoration.LineDividerDecoration
import javax.inject.Inject
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.profile.payments.InvoicesViewModel
import app.jalritia.util.CurrencyFormatter
import alert.AlertMessageSnackbar

class InvoicesFragment : InjectableFragment() {

    /**
     * viewModels() scopes the view model to this fragment, so it survives configuration changes
     * but not the fragment's removal.
     */
    val viewModel: InvoicesViewModel by viewModels()

    @Inject
    lateinit var currencyFormatter: CurrencyFormatter

    /**
     * Set only between onCreateView and onDestroyView; every use goes through ?. so calls outside
     * that window do nothing.
     */
    var binding: FragmentInvoicesBinding? = null
    /**
     * Created in onViewCreated before the observers that call submitList on it; reading it earlier
     * throws.
     */
    internal lateinit var adapter: InvoiceAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = FragmentInvoicesBinding.inflate(inflater, container, false).apply {
            // Data binding lets layout expressions read the view model, and the view lifecycle
            // owner makes bound LiveData update only while this view exists.
            viewModel = this@InvoicesFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }
        this.binding = binding

        return binding.root
    }

    override fun onDestroyView() {
        // Releases the destroyed view hierarchy, which the fragment instance can outlive, for
        // example while on the back stack.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = InvoiceAdapter(currencyFormatter, this)
        binding?.invoicesList?.apply {
            layoutManager = LinearLayoutManager(view.context)
            // The list's size doesn't depend on its contents, so RecyclerView can skip
            // re-measuring when items change.
            setHasFixedSize(true)
            addItemDecoration(LineDividerDecoration(view.context, R.drawable.divider_1dp_line))
            adapter = this@InvoicesFragment.adapter
        }

        // A loading state passes false, so the progress bar is left as it is; only Success hides
        // it and submits the list, and other finished states change neither.
        viewModel.invoices.observe(viewLifecycleOwner) { loadState ->
            if (loadState.loading) {
                onLoading(permitLoadingSpinner = false)
            } else {
                (loadState as? LoadState.Success)?.let {
                    onLoadingFinished()
                    adapter.submitList(it.data)
                }
            }
        }
        viewModel.totalCost.observe(viewLifecycleOwner) { result ->
            onLoading(false)
            // The unpaid warning tells how many invoices are unpaid and their total.
            FragmentEventHandler(this, 3)(result)
            // A handled total of zero or less, for example 0 or -5, closes the whole activity.
            result.handle {
                if (this <= 0) requireActivity().finish()
            }
        }
        // This observer, webFlowFailedEvent and invoiceErrorEvent all react alike: end loading and
        // show the generic error text.
        viewModel.snackbarEvent.observe(viewLifecycleOwner) {
            onLoadingFinished()
            showGenericErrorSnackbar()
        }

        viewModel.cancelledByUserEvent.observe(viewLifecycleOwner) {
            onLoadingFinished()
            showSnackbar(
                getString(
                    R.string.profile_wallet_payment_method_error,
                    getString(R.string.profile_wallet_payment_method_cancelled_by_user),
                ),
            )
        }

        viewModel.cancelledInWebEvent.observe(viewLifecycleOwner) {
            onLoadingFinished()
            showSnackbar(getString(R.string.profile_wallet_payment_method_cancelled_in_web))
        }

        // Adding or changing the card opens the payment card screen.
        viewModel.navigateToPaymentEvent.observe(viewLifecycleOwner) { FragmentEventHandler(this, 7)(it) }

        viewModel.paymentWebEvent.observe(viewLifecycleOwner) { url -> FragmentEventHandler(this, 1)(url) }

        viewModel.webFlowFailedEvent.observe(viewLifecycleOwner) {
            onLoadingFinished()
            showGenericErrorSnackbar()
        }

        viewModel.paymentSuccessEvent.observe(viewLifecycleOwner) {
            onLoadingFinished()
        }

        // A row's pay button without a card asks to add one; with an expired card, to change it.
        viewModel.invoiceRefreshEvent.observe(viewLifecycleOwner) { FragmentEventHandler(this, 10)(it) }

        viewModel.invoiceUpdateEvent.observe(viewLifecycleOwner) { FragmentEventHandler(this, 0)(it) }

        viewModel.invoiceConfirmationEvent.observe(viewLifecycleOwner) { FragmentEventHandler(this, 8)(it) }

        viewModel.bulkConfirmationEvent.observe(viewLifecycleOwner) { FragmentEventHandler(this, 9)(it) }

        viewModel.invoiceErrorEvent.observe(viewLifecycleOwner) {
            onLoadingFinished()
            showGenericErrorSnackbar()
        }
    }

    // The confirmation of the event handler: yes hands the callback KEY_PROCEED true.
    fun showConfirmationDialog(formattedCost: String?, cardMask: String, callback: FragmentResultCallback) =
        showConfirmationDialog(formattedCost, cardMask, onConfirm = { _, _ ->
            callback.onFragmentResult("InvoicePaymentConfirmation", bundleOf(MessageDialogFragment.KEY_PROCEED to true))
        })

    /**
     * The neutral button opens the invoice under confirmation through showInvoicePdf, and cancel
     * only dismisses, so onConfirm runs on yes alone.
     */
    fun showConfirmationDialog(
        formattedCost: String?,
        cardMask: String,
        onConfirm: (DialogInterface, Int) -> Unit
    ) {
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.invoices_payment_confirm, formattedCost, cardMask))
            .setPositiveButton(R.string.common_yes, onConfirm)
            .setNeutralButton(R.string.invoices_view_pdf) { _, _ -> showInvoicePdf() }
            .setNegativeButton(R.string.common_cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /** A request has started: the progress bar shows where [permitLoadingSpinner] lets it. */
    fun onLoading(permitLoadingSpinner: Boolean) {
        // The bar is never hidden here; onLoadingFinished does that, so false leaves the current
        // visibility.
        if (permitLoadingSpinner) binding?.progressBar?.visibility = View.VISIBLE
    }

    fun onLoadingFinished() {
        binding?.progressBar?.visibility = View.GONE
    }

    /**
     * requireActivity throws if the fragment is no longer attached.
     */
    fun showSnackbar(message: String) = AlertMessageSnackbar.show(requireActivity(), message)

    fun showGenericErrorSnackbar() = showSnackbar(getString(R.string.error_generic))

    /** Opens the invoice whose payment is being confirmed, as its row opens it. */
    fun showInvoicePdf() {
        // Returns without action when no confirmation event is held, the event has no invoiceId,
        // or the id isn't in invoicesById.
        val invoice = viewModel.invoiceConfirmationEvent.value?.invoiceId?.let { viewModel.invoicesById.value?.get(it) } ?: return
        InvoiceClickListener(this, invoice, 0).onClick(requireView())
    }
}
