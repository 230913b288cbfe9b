/*
 * Shows a bottom sheet of orders backed by OrdersInfoViewModel, passing its live data into the
 * screen. onCreateView inflates the data-bound layout and hands it the view model. onViewCreated
 * then builds the adapter and list and subscribes the observers to the view lifecycle, so this
 * order must hold. Order lists go to the adapter, while loading, error and result values become
 * toasts and progress toggles one blocking dialog. onDestroyView closes that dialog and drops the
 * binding.
 */
package app.profile.payments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentOrdersInfoBinding
import app.jalritia.util.CurrencyFormatter
import app.ui.ItemDecoration
import javax.inject.Inject
import messages.ActivityMessages
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.profile.payments.OrdersInfoViewModel
import no.talrebex.jalritia.model.OrderInfo as OrderListItemUi

class OrdersInfoFragment : InjectableBottomSheetFragment() {

    val viewModel by viewModels<OrdersInfoViewModel>()

    @Inject
    lateinit var currencyFormatter: CurrencyFormatter

    /**
     * Holds a value only between onCreateView and onDestroyView, and is cleared there so the
     * fragment keeps no reference to a destroyed view.
     */
    var binding: FragmentOrdersInfoBinding? = null

    /**
     * Assigned in onViewCreated before any observer is registered, so updateAdapterList never runs
     * while it is uninitialised.
     */
    internal lateinit var adapter: OrdersAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentOrdersInfoBinding.inflate(inflater, container, false).apply {
            viewModel = this@OrdersInfoFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }
        return binding?.root
    }

    override fun onDestroyView() {
        // Closes a dialog left open by a true progress value so it does not outlive the view; the
        // null reset lets a later view show a new one.
        dismissProgressDialog()
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = OrdersAdapter(currencyFormatter, this)

        // Each call is skipped through the safe calls if the binding is null.
        with(binding?.recyclerView) {
            this?.layoutManager = LinearLayoutManager(view.context)
            // The list's own size never depends on its contents, so adapter changes skip a full
            // relayout.
            this?.setHasFixedSize(true)
            this?.addItemDecoration(ItemDecoration(view.context, R.drawable.list_horizontal_divider))
            this?.adapter = this@OrdersInfoFragment.adapter
        }

        viewModel.orders.observe(viewLifecycleOwner, Observer {
            updateAdapterList(it)
        })

        viewModel.loading.observe(viewLifecycleOwner, Observer {
            // A false value shows nothing; only the start of loading is announced.
            if (it) {
                showToast(getString(R.string.toast_loading_orders))
            }
        })

        viewModel.errorResId.observe(viewLifecycleOwner, Observer {
            showToast(getString(it))
        })

        viewModel.progress.observe(viewLifecycleOwner, Observer {
            if (it) showProgressDialog() else dismissProgressDialog()
        })

        viewModel.results.observe(viewLifecycleOwner, Observer {
            showToast(it)
        })

        // The section's summary ("N unpaid orders, X") and its card step, which opens the card screen
        viewModel.payoffSummary.observe(viewLifecycleOwner) { FragmentResultHandler(this, 1)(it) }
        viewModel.dialogEvent.observe(viewLifecycleOwner) { FragmentResultHandler(this, 4)(it) }
    }

    /**
     * A null emission is ignored, so the list already shown stays on screen.
     */
    private fun updateAdapterList(orders: List<OrderListItemUi>?) = orders?.let {
        adapter.submitList(it)
    }

    /** Shown while the pay-off runs; the screen waits behind it. */
    private var progressDialog: AlertDialog? = null

    fun showProgressDialog() {
        // The null check keeps at most one dialog open, so repeated true progress values do not
        // stack dialogs.
        if (progressDialog == null) {
            progressDialog = AlertDialog.Builder(requireContext()).setView(ProgressBar(requireContext())).setCancelable(false).show()
        }
    }

    fun dismissProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    fun showToast(message: String) = ActivityMessages.showToast(requireActivity(), message, 0, 0)
}
