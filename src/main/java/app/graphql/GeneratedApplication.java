/*
 * Application base class that owns the dependency component. On the first onCreate, it fills the
 * App subclass's fields from that component's providers before handing control to the platform's
 * onCreate.
 */
package app.graphql;

import android.app.Application;

import generated.ComponentHolder;
import network.NetworkModule;
import injection.ComponentManager;
import work.ConfigWorkerFactory;
import collect.WorkerLogger;
import collect.WorkerConfig;
import app.jalritia.SystemIdRepository;
import app.jalritia.SystemMetadataRepository;
import app.jalritia.AuthTokenStore;
import app.jalritia.TripRepository;
import app.jalritia.UserRepository;
import app.jalritia.util.NetworkStateHolder;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.internal.Intrinsics;
import domain.Synchroniser;
import foreground.ForegroundStateObserver;
import no.talrebex.jalritia.App;

public abstract class GeneratedApplication extends Application implements ComponentHolder {
    public boolean injected = false;
    /**
     * Created during object construction, before onCreate runs, with this application passed in;
     * component() returns whatever this holder produces.
     */
    public final ComponentManager componentHolder = new ComponentManager(new NetworkModule(6, this));

    @Override
    public final Object component() {
        return this.componentHolder.component();
    }

    @Override
    public void onCreate() {
        // The injected flag limits field injection to the first call, so a repeated onCreate does
        // not replace values already set.
        if (!this.injected) {
            this.injected = true;
            Object[] workerEntries = new Object[2];
            workerEntries[0] = "no.talrebex.jalritia.workers.TripPollingWorker";
            // These casts assume the holder's component is an AppComponent and this object is an
            // App; anything else throws ClassCastException before any field is set.
            AppComponentContract contract = (AppComponentContract) this.componentHolder.component();
            App app = (App) this;
            AppComponent appComponent = (AppComponent) contract;
            // workerEntries[1] is filled inside the argument list, so the array pairs the worker
            // class name with providerV before WorkerConfig.create reads it.
            WorkerLogger.setOf("no.talrebex.jalritia.workers.TripPollingWorker", workerEntries[1] = appComponent.providerV);
            WorkerConfig workerConfig = WorkerConfig.create(1, workerEntries, null);
            app.workerFactory = new ConfigWorkerFactory(workerConfig);
            app.networkStateHolder = (NetworkStateHolder) appComponent.providerW.get();
            app.synchroniser = (Synchroniser) appComponent.providerUpperJ.get();
            app.systemIdRepository = (SystemIdRepository) appComponent.providerF.get();
            app.systemRepository = (SystemMetadataRepository) appComponent.providerT.get();
            app.authRepository = (AuthTokenStore) appComponent.providerH.get();
            app.tripRepository = (TripRepository) appComponent.providerN.get();
            app.userRepository = (UserRepository) appComponent.providerUpperE.get();
            app.globalState = (GlobalState) appComponent.providerUpperL.get();
            CoroutineDispatcher defaultScheduler = Dispatchers.getDefault();
            CoroutineDispatcher ioScheduler = Dispatchers.getIO();
            Intrinsics.checkNotNull(ioScheduler);
            app.ioDispatcher = ioScheduler;
            app.foregroundStateObserver = (ForegroundStateObserver) appComponent.providerUpperM.get();
        }

        // Runs after injection, so code that runs from here on sees the populated fields.
        super.onCreate();
    }
}
