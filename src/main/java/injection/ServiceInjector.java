package injection;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

/** A Hilt entry point interface that the component implements: it builds each service's component. */
public interface ServiceInjector extends ServiceComponentManager.ServiceComponentBuilderEntryPoint {
}
