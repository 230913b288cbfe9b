/*
 * Resolves a ViewModel factory on demand from the owner held in ownerLazy, with the fragment as
 * backup.
 */
package app.profile.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

/**
 * Usable as a () -> Factory; each call reads ownerLazy.value, and a null owner or one without a
 * default factory falls back.
 */
class DefaultFactoryLazy(
    val fragment: Fragment,
    val ownerLazy: Lazy<*>,
    val caseIndex: Int,
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    // Prefers the owner's default factory; falls back to the fragment's.
    override fun invoke(): ViewModelProvider.Factory =
        (ownerLazy.value as ViewModelStoreOwner? as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
}
