/*
 * Supplies, for a case index, the host activity's view-model creation extras, its default factory,
 * the fragment itself, or the activity's view-model store, read fresh on each invoke.
 */
package app.station

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class ActivityStoreLookup(private val caseIndex: Int, private val fragment: Fragment) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any = when (caseIndex) {
        0, 4, 8, 11, 14, 18, 21, 25 -> fragment.requireActivity().defaultViewModelCreationExtras
        1, 5, 9, 12, 15, 19, 22, 26 -> fragment.requireActivity().defaultViewModelProviderFactory
        2, 6, 16, 23, 27, 28 -> fragment
        else -> fragment.requireActivity().viewModelStore
    }
}
