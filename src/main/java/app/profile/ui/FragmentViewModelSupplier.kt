/*
 * Returns one value picked by the constructor's kind: either the fragment itself or one of three
 * objects read from its host activity (its view model store, default creation extras, or default
 * view model provider factory). The activity reads go through requireActivity, so invoking them
 * while the fragment has no activity throws IllegalStateException.
 */
package app.profile.ui

import androidx.fragment.app.Fragment

/** Supplies either the fragment itself or its activity's view model store, creation extras or factory; [kind] selects which. */
class FragmentViewModelSupplier(val fragment: Fragment, val kind: Int) : () -> Any {

    /**
     * Evaluated anew on each call rather than cached, so every invocation reads the activity's
     * current objects.
     */
    override fun invoke(): Any =
        when (kind) {
            // Kinds 0, 1, 5 to 13, 17, 18, 25 and 26 return the fragment without touching the
            // activity, so they do not throw when it is detached.
            0 -> fragment
            1 -> fragment
            // Kinds 2, 14, 19, 22 and 27 return the store; kinds 3, 15, 20, 23 and 28 return the
            // creation extras.
            2 -> fragment.requireActivity().viewModelStore
            3 -> fragment.requireActivity().defaultViewModelCreationExtras
            4 -> fragment.requireActivity().defaultViewModelProviderFactory
            5 -> fragment
            6 -> fragment
            7 -> fragment
            8 -> fragment
            9 -> fragment
            10 -> fragment
            11 -> fragment
            12 -> fragment
            13 -> fragment
            14 -> fragment.requireActivity().viewModelStore
            15 -> fragment.requireActivity().defaultViewModelCreationExtras
            16 -> fragment.requireActivity().defaultViewModelProviderFactory
            17 -> fragment
            18 -> fragment
            19 -> fragment.requireActivity().viewModelStore
            20 -> fragment.requireActivity().defaultViewModelCreationExtras
            21 -> fragment.requireActivity().defaultViewModelProviderFactory
            22 -> fragment.requireActivity().viewModelStore
            23 -> fragment.requireActivity().defaultViewModelCreationExtras
            24 -> fragment.requireActivity().defaultViewModelProviderFactory
            25 -> fragment
            26 -> fragment
            27 -> fragment.requireActivity().viewModelStore
            // Kinds 4, 16, 21 and 24, and any value not listed, such as a negative number or one
            // above 28, fall through to the else branch and return the factory.
            28 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
}
