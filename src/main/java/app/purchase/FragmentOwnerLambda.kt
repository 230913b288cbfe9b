/*
 * Supplies what view model lazies need, picked by an integer index: either the fragment itself, or
 * the hosting activity's view model store, default creation extras or default factory. Pointing a
 * lazy at the activity's entries scopes its view model to the activity, so fragments using the
 * same indexes share one instance.
 */
package app.purchase

import androidx.fragment.app.Fragment

/** Producer that returns the fragment itself, or its activity's view model store, creation extras or factory, chosen by index. */
class FragmentOwnerLambda(val fragment: Fragment, val index: Int) : () -> Any {
    /**
     * Indexes 0, 1, 5, 12 and 16 give the fragment, and from 2 on the activity's store, extras and
     * factory follow each other in groups of three. Any index not listed, such as 29 or -1, gives
     * the store. requireActivity throws if the fragment is not attached.
     */
    override fun invoke(): Any = when (index) {
        0 -> fragment
        1 -> fragment
        2 -> fragment.requireActivity().viewModelStore
        3 -> fragment.requireActivity().defaultViewModelCreationExtras
        4 -> fragment.requireActivity().defaultViewModelProviderFactory
        5 -> fragment
        6 -> fragment.requireActivity().viewModelStore
        7 -> fragment.requireActivity().defaultViewModelCreationExtras
        8 -> fragment.requireActivity().defaultViewModelProviderFactory
        9 -> fragment.requireActivity().viewModelStore
        10 -> fragment.requireActivity().defaultViewModelCreationExtras
        11 -> fragment.requireActivity().defaultViewModelProviderFactory
        12 -> fragment
        13 -> fragment.requireActivity().viewModelStore
        14 -> fragment.requireActivity().defaultViewModelCreationExtras
        15 -> fragment.requireActivity().defaultViewModelProviderFactory
        16 -> fragment
        17 -> fragment.requireActivity().viewModelStore
        18 -> fragment.requireActivity().defaultViewModelCreationExtras
        19 -> fragment.requireActivity().defaultViewModelProviderFactory
        20 -> fragment.requireActivity().viewModelStore
        21 -> fragment.requireActivity().defaultViewModelCreationExtras
        22 -> fragment.requireActivity().defaultViewModelProviderFactory
        23 -> fragment.requireActivity().viewModelStore
        24 -> fragment.requireActivity().defaultViewModelCreationExtras
        25 -> fragment.requireActivity().defaultViewModelProviderFactory
        26 -> fragment.requireActivity().viewModelStore
        27 -> fragment.requireActivity().defaultViewModelCreationExtras
        28 -> fragment.requireActivity().defaultViewModelProviderFactory
        else -> fragment.requireActivity().viewModelStore
    }
}
