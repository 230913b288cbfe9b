/*
 * Activity-level component that keeps the application component, points parentComponent at itself,
 * and builds one provider from a FactoryProvider wrapped by ProviderScopes.of.
 */
package app.graphql;

import generated.ComponentMarker;
import injection.ActivityInjector;
import injection.ViewInjector;
import provider.ValueProvider;
import scoping.ProviderScopes;

public final class ActivityComponent implements ActivityInjector, ViewInjector, ComponentMarker {
    public final AppComponent appComponent;
    public final ValueProvider savedHandleMethod;
    public final ActivityComponent parentComponent;

    public ActivityComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
        // A self-reference, so following parentComponent from this component returns the same
        // object.
        this.parentComponent = this;
        this.savedHandleMethod = ProviderScopes.of(new FactoryProvider());
    }
}
