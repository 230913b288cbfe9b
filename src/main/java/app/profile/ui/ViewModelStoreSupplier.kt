/*
 * Adapts an untyped producer into one that yields a ViewModelStoreOwner, calling the producer on
 * each invocation and casting its result. Every kind, listed or not, takes the same path, so kind
 * has no effect on what is returned. If the producer returns null or an object that is not a
 * ViewModelStoreOwner, the cast throws.
 */
package app.profile.ui

import androidx.lifecycle.ViewModelStoreOwner

/** Supplies the view model store owner produced by [ownerProducer]. */
class ViewModelStoreSupplier(val ownerProducer: () -> Any?, val kind: Int) : () -> ViewModelStoreOwner {

    /**
     * The producer runs only when this is invoked, not at construction, so it can refer to things
     * that exist only later.
     */
    override fun invoke(): ViewModelStoreOwner =
        when (kind) {
            // A fragment passes this cast because androidx Fragment implements
            // ViewModelStoreOwner; a ViewModelStore, creation extras or a factory would not.
            0 -> ownerProducer() as ViewModelStoreOwner
            1 -> ownerProducer() as ViewModelStoreOwner
            2 -> ownerProducer() as ViewModelStoreOwner
            3 -> ownerProducer() as ViewModelStoreOwner
            4 -> ownerProducer() as ViewModelStoreOwner
            5 -> ownerProducer() as ViewModelStoreOwner
            6 -> ownerProducer() as ViewModelStoreOwner
            7 -> ownerProducer() as ViewModelStoreOwner
            8 -> ownerProducer() as ViewModelStoreOwner
            9 -> ownerProducer() as ViewModelStoreOwner
            10 -> ownerProducer() as ViewModelStoreOwner
            11 -> ownerProducer() as ViewModelStoreOwner
            12 -> ownerProducer() as ViewModelStoreOwner
            13 -> ownerProducer() as ViewModelStoreOwner
            14 -> ownerProducer() as ViewModelStoreOwner
            15 -> ownerProducer() as ViewModelStoreOwner
            16 -> ownerProducer() as ViewModelStoreOwner
            17 -> ownerProducer() as ViewModelStoreOwner
            18 -> ownerProducer() as ViewModelStoreOwner
            19 -> ownerProducer() as ViewModelStoreOwner
            20 -> ownerProducer() as ViewModelStoreOwner
            21 -> ownerProducer() as ViewModelStoreOwner
            22 -> ownerProducer() as ViewModelStoreOwner
            23 -> ownerProducer() as ViewModelStoreOwner
            24 -> ownerProducer() as ViewModelStoreOwner
            25 -> ownerProducer() as ViewModelStoreOwner
            26 -> ownerProducer() as ViewModelStoreOwner
            27 -> ownerProducer() as ViewModelStoreOwner
            // Kinds above 28 and negative kinds reach the else branch below, which behaves exactly
            // like the numbered ones.
            28 -> ownerProducer() as ViewModelStoreOwner
            else -> ownerProducer() as ViewModelStoreOwner
        }
}
