/*
 * Caches one instance from a delegate provider: the first get asks the delegate, stores the result
 * and drops the delegate, and later calls return the stored value.
 */
package scoping;

import provider.ValueProvider;

/** Dagger's SingleCheck: asks its delegate once, then hands out that instance. */
public final class CachedProvider implements ValueProvider {
    public static final Object UNINITIALIZED = new Object();
    public volatile Object instance = UNINITIALIZED;
    public volatile ValueProvider delegate;

    @Override
    public Object get() {
        Object local = instance;
        if (local == UNINITIALIZED) {
            ValueProvider delegateReference = delegate;
            if (delegateReference == null) {
                local = instance;
            } else {
                local = delegateReference.get();
                instance = local;
                // The instance is written before the delegate is cleared, so a call that reads a
                // null delegate also sees the stored instance.
                delegate = null;
            }
        }
        return local;
    }
}
