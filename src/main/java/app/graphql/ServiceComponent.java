/*
 * Per-service component. Both fields refer to the single AppComponent passed in, which
 * AppComponent's builder supplies as itself.
 */
package app.graphql;

import generated.ComponentMarker;

public final class ServiceComponent implements ComponentMarker, Marker, dagger.hilt.android.components.ServiceComponent {
    public final AppComponent appComponent;
    public final AppComponent singletonComponent;

    public ServiceComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
        this.singletonComponent = appComponent;
    }
}
