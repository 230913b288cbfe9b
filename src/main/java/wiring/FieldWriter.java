package wiring;

import app.graphql.AppComponent;
import app.graphql.DependencyFactory;
import provider.ValueProvider;
import scoping.ProviderScopes;

/** The singleton component's provider for one id: DoubleCheck over its switching provider. */
public final class FieldWriter {
    private FieldWriter() {
    }

    public static ValueProvider createProvider(AppComponent component, int id) {
        return ProviderScopes.of(new DependencyFactory(component, id));
    }
}
