package app.profile.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies what a view model lazy needs from the owner that [ownerLazy] resolves: kind 8 its
 * view model store, kind 9 its creation extras (empty where the owner has no default factory).
 */
class OwnerStoreSupplier<T>(val ownerLazy: Lazy<*>, val kind: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T {
        val owner = ownerLazy.value as ViewModelStoreOwner
        return when (kind) {
            8 -> owner.viewModelStore
            else -> (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        } as T
    }
}
