package scoping;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import provider.ValueProvider;

/** Scopes a provider to its component: Dagger's DoubleCheck, one instance for the component's life. */
public final class ProviderScopes {
    private ProviderScopes() {
    }

    public static ValueProvider of(Provider<Object> delegate) {
        Provider<Object> scoped = DoubleCheck.provider(delegate);
        return scoped::get;
    }
}
