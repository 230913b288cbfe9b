package app.graphql;

import javax.inject.Provider;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

public final class FactoryProvider implements Provider<Object> {
    @Override
    public final Object get() {
        // Each call returns a new RetainedLifecycleImpl, so callers never share one.
        return new RetainedLifecycleImpl();
    }
}
