package app.profile.payments

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The pages of the payments screen, in tab order: orders, invoices, wallet transactions. */
class PaymentsTabAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    val tabs = listOf("Orders", "Invoices", "WalletTransactions")
    val tabCount: Int get() = tabs.size

    override fun getItemCount(): Int = tabCount

    override fun createFragment(position: Int): Fragment = when (tabs[position]) {
        "Orders" -> OrdersInfoFragment()
        "Invoices" -> InvoicesFragment()
        else -> WalletTransactionsFragment()
    }
}
