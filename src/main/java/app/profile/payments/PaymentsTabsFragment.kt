/*
 * Hosts the payments pager and passes fragment results on to the page fragments it shows. Two
 * result listeners are registered in onCreate. Each looks up child pages by the tags f0, f1 and so
 * on, up to the adapter's tab count. They then reload orders, refresh invoice payment state, or
 * resume an invoice payment that is suspended on a web flow. The view is bound by hand in
 * onCreateView and released in onDestroyView; onViewCreated then wires toolbar navigation and
 * watches the system state with the view's lifecycle.
 */
package app.profile.payments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.binding.PaymentsTabsBinding
import logging.AppLog
import app.fragment.WebFlowStatus
import app.profile.ui.ObserverWrapper
import app.profile.ui.SystemStateObserver
import com.google.android.material.tabs.TabLayout
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.profile.payments.InvoicesViewModel
import no.talrebex.jalritia.ui.profile.payments.PaymentWrapperViewModel

internal class PaymentsTabsFragment : InjectableListFragment() {
    private val viewModel: PaymentWrapperViewModel by viewModels()
    var uiBinding: PaymentsTabsBinding? = null
    var pagerAdapter: PaymentsTabAdapter? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a true KEY_PAYMENT_METHOD_UPDATED acts: order pages reload and invoice pages update
        // their payment state. A missing key reads as false, so such a result changes nothing.
        setFragmentResultListener("PaymentMethodUpdateRequest") { _, bundle ->
            val paymentMethodUpdated = bundle.getBoolean("KEY_PAYMENT_METHOD_UPDATED")
            // Without an adapter the tab count reads as 0, so the loop is skipped and only the log
            // line remains.
            if (this@PaymentsTabsFragment.pagerAdapter == null) {
                AppLog.logger.i("Could not deliver payment method update callback to any of payments list fragment.")
            }
            val fragmentCount = this@PaymentsTabsFragment.pagerAdapter?.tabCount ?: 0
            for (i in 0 until fragmentCount) {
                // A page that was never created has no fragment under its tag and is passed over.
                val fragmentByTag = this@PaymentsTabsFragment.getChildFragmentManager().findFragmentByTag("f$i")
                if (fragmentByTag is OrdersInfoFragment) {
                    if (!paymentMethodUpdated) continue
                    fragmentByTag.viewModel.reload()
                } else if (fragmentByTag is InvoicesFragment && paymentMethodUpdated) {
                    fragmentByTag.viewModel.updatePaymentState()
                }
            }
            Unit
        }
        setFragmentResultListener("InvoicePaymentWebRequest") { _, bundle ->
            val webFlowStatus = bundle.getString("KEY_PAYMENT_WEB_FLOW_STATUS", "UNDEFINED")
            if (this@PaymentsTabsFragment.pagerAdapter == null) {
                AppLog.logger.i("Could not deliver invoice payment callback to invoices list fragment.")
            }
            val fragmentCount = this@PaymentsTabsFragment.pagerAdapter?.tabCount ?: 0
            for (i in 0 until fragmentCount) {
                val fragmentByTag = this@PaymentsTabsFragment.getChildFragmentManager().findFragmentByTag("f$i")
                if (fragmentByTag is InvoicesFragment) {
                    val fragmentViewModel = fragmentByTag.viewModel
                    // Resumes the payment that waits for the web flow result
                    when (WebFlowStatus.valueOf(webFlowStatus!!).ordinal) {
                        // Ordinals 0 and 2 resume the payment with its invoice. Ordinal 1 fails it
                        // with PaymentFlowCancelledInWeb, and any other ordinal fails it with
                        // PaymentFlowCancelledByUser. When there is no pending payment, nothing is
                        // resumed.
                        0 -> {
                            AppLog.logger.e("Payment web flow succeeded.")
                            fragmentViewModel.pendingPayment?.let { it.continuation.resume(it.invoice) }
                        }
                        1 -> fragmentViewModel.pendingPayment?.let {
                            it.continuation.resumeWithException(InvoicesViewModel.PaymentFlowCancelledInWeb())
                        }
                        2 -> fragmentViewModel.pendingPayment?.let { it.continuation.resume(it.invoice) }
                        else -> fragmentViewModel.pendingPayment?.let {
                            it.continuation.resumeWithException(InvoicesViewModel.PaymentFlowCancelledByUser())
                        }
                    }
                    // Clearing the pending payment keeps the same continuation from being resumed
                    // a second time, which a Kotlin continuation rejects with an exception.
                    fragmentViewModel.pendingPayment = null
                }
            }
            Unit
        }
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.payments_tabs, container, false)
        // ID reported when a required view is missing
        var missingId = R.id.tab_layout
        // missingId is advanced just before each lookup, so the message names the first absent
        // view. For example, with a tab layout present but no toolbar, it names the toolbar.
        val tabLayout = ViewBindings.findChildViewById<TabLayout>(root, R.id.tab_layout)
        if (tabLayout != null) {
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<Toolbar>(root, R.id.toolbar)
            if (toolbar != null) {
                missingId = R.id.view_pager
                val viewGroup = ViewBindings.findChildViewById<ViewPager2>(root, R.id.view_pager)
                if (viewGroup != null) {
                    val paymentsTabsBinding = PaymentsTabsBinding(
                        root as LinearLayout, 
                        tabLayout, 
                        toolbar, 
                        viewGroup
                    )
                    this.uiBinding = paymentsTabsBinding
                    val root2 = paymentsTabsBinding.root
                    return root2
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + root.getResources().getResourceName(missingId)
        )
    }

    public override fun onDestroyView() {
        // The binding is dropped when the view is destroyed, so no reference to the old views
        // outlives them; uiBinding stays null until the next onCreateView.
        this.uiBinding = null
        super.onDestroyView()
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        val toolbar = this.uiBinding?.toolbar
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener { navigateUp() }
        }
        
        val viewModel = this.viewModel
        
        val viewLifecycleOwner = this.getViewLifecycleOwner()
        
        val observerWrapper = ObserverWrapper(
            SystemStateObserver(10, this), 
            12, 
            false
        )
        // Observing with the view lifecycle owner ends the observation when the view is destroyed,
        // even though the fragment itself may live on.
        viewModel.systemState.observe(
            viewLifecycleOwner, 
            observerWrapper
        )
    }
}
