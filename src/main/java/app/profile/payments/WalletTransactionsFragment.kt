/*
 * Shows the wallet's transactions in a list. The data-bound layout receives the view model, and
 * the list uses a lazily created adapter. The view model's transactions are observed for the
 * view's lifetime and submitted to that adapter. Tapping a row that has an order token opens that
 * order's receipt through the hosting activity.
 */
package app.profile.payments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentWalletTransactionsBinding
import app.ui.ItemDecoration
import base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.profile.payments.WalletTransactionsViewModel

@AndroidEntryPoint
class WalletTransactionsFragment : BaseFragment() {

    private val viewModel by viewModels<WalletTransactionsViewModel>()

    private var binding: FragmentWalletTransactionsBinding? = null

    /**
     * Lazy, so one adapter is created on first use and reused if the view is recreated; selector 0
     * routes row taps to the receipt screen.
     */
    internal val adapter = lazy {
        WalletTransactionsAdapter(WalletTransactionsCallbackLambda(this, 0))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentWalletTransactionsBinding.inflate(inflater, container, false).apply {
            viewModel = this@WalletTransactionsFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }
        return binding?.root
    }

    override fun onDestroyView() {
        // Drops the binding so the fragment holds no destroyed views; a recreated view inflates a
        // new one.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding?.recyclerView) {
            this?.layoutManager = LinearLayoutManager(view.context)
            this?.addItemDecoration(ItemDecoration(view.context, R.drawable.list_horizontal_divider))
            this?.adapter = this@WalletTransactionsFragment.adapter.value
        }

        // Selector 1 submits each emitted list to the adapter, and the observer stops when the
        // view is destroyed.
        viewModel.transactions.observe(viewLifecycleOwner, WalletTransactionsCallbackLambda(this, 1))
    }
}
