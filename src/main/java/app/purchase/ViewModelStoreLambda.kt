/*
 * Resolves a lazily held owner each time it is invoked and returns either its view model store or
 * its default creation extras, so a view model lazy can put off finding its owner until the view
 * model is first read. The fragments pass a pair of consecutive indexes, such as 0 and 1 or 6 and
 * 7, one for the store and one for the extras.
 */
package app.purchase

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/** Producer of the view model store (even index) or creation extras (odd index) of a lazily resolved owner. */
class ViewModelStoreLambda(val storeOwner: Lazy<*>, val index: Int) : () -> Any {
    override fun invoke(): Any {
        // Reading the lazy here resolves the owner on first use, and a value that is not a
        // ViewModelStoreOwner makes the cast throw.
        val owner = storeOwner.value as ViewModelStoreOwner
        // Even indexes up to 28 return the store and odd ones the extras, while any other index,
        // such as 29, falls to the extras branch.
        return when (index) {
            0 -> owner.viewModelStore
            // Owners without a default factory have no default extras, so CreationExtras.Empty is
            // used instead.
            1 -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            2 -> owner.viewModelStore
            3 -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            4 -> owner.viewModelStore
            5 -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            6 -> owner.viewModelStore
            7 -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            8 -> owner.viewModelStore
            9 -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            10 -> owner.viewModelStore
            11 -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            12 -> owner.viewModelStore
            13 -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            14 -> owner.viewModelStore
            15 -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            16 -> owner.viewModelStore
            17 -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            18 -> owner.viewModelStore
            19 -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            20 -> owner.viewModelStore
            21 -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            22 -> owner.viewModelStore
            23 -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            24 -> owner.viewModelStore
            25 -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            26 -> owner.viewModelStore
            27 -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            28 -> owner.viewModelStore
            else -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
    }
}
