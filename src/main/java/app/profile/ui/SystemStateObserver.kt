package app.profile.ui

import app.profile.payments.PaymentsTabAdapter
import app.profile.payments.PaymentsTabsFragment
import com.google.android.material.tabs.TabLayoutMediator
import no.talrebex.jalritia.R

/**
 * Sets a screen up once its system is known; [kind] selects the screen. Kind 10: the payments
 * screen's tabs, opening on the tab that ARG_PREFERRED_TAB names.
 */
class SystemStateObserver(val kind: Int, val owner: Any) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            10 -> {
                val fragment = owner as PaymentsTabsFragment
                val binding = fragment.uiBinding ?: return
                if (binding.viewPager.adapter != null) return // each view of the screen gets its adapter; the pages come back from its saved state
                val adapter = PaymentsTabAdapter(fragment)
                fragment.pagerAdapter = adapter
                binding.viewPager.adapter = adapter
                TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                    tab.setText(TAB_TITLES.getValue(adapter.tabs[position]))
                }.attach()
                val preferred = adapter.tabs.indexOf(fragment.arguments?.getString("ARG_PREFERRED_TAB"))
                if (preferred >= 0) binding.viewPager.setCurrentItem(preferred, false)
            }
        }
    }

    companion object {
        private val TAB_TITLES = mapOf(
            "Orders" to R.string.payments_tab_orders,
            "Invoices" to R.string.payments_tab_invoices,
            "WalletTransactions" to R.string.payments_tab_wallet_transactions,
        )
    }
}
