/*
 * Application-wide dependency component. The constructor stores three module objects, builds one
 * ValueProvider per binding from this component and a numeric id, then exposes the same providers
 * again under descriptive names. Most bindings come from FieldWriter.createProvider; a few are
 * wrapped by ProviderScopes.of, and one is a hand-filled CachedProvider. GeneratedApplication
 * reads the letter fields directly and calls get() on them, so providers are read only after
 * construction. Services get a child ServiceComponent through serviceComponentBuilder, and typed
 * bridges ValueProvider to javax.inject.Provider for the fields declared with a concrete type.
 */
package app.graphql;

import android.app.Service;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import entrypoints.AppInjector;
import javax.inject.Provider;
import analytics.Analytics;
import app.jalritia.AuthTokenStore;
import app.jalritia.PreferencesRepository;
import app.jalritia.UserRepository;
import app.jalritia.util.NetworkStateHolder;
import io.intercom.android.sdk.push.IntercomPushClient;
import injection.ServiceInjector;
import injection.ComponentInjector;
import generated.ComponentMarker;
import application.AppModule;
import network.NetworkModule;
import storage.StorageModule;
import wiring.FieldWriter;
import provider.ValueProvider;
import scoping.CachedProvider;
import scoping.ProviderScopes;

/**
 * The FragmentGetContextFix entry point in this list is why getDisableFragmentGetContextFix is
 * overridden at the bottom of the class.
 */
public final class AppComponent implements
        AppInjector,
        ServiceInjector,
        ComponentInjector,
        ComponentMarker,
        AppComponentContract,
        dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    /**
     * Stored exactly as passed, without null checks, and final, so they cannot be swapped after
     * construction.
     */
    public final AppModule appModule;
    public final NetworkModule networkModule;
    public final StorageModule storageModule;
    /**
     * Both refer to this instance, so following either link from the root component returns the
     * same object.
     */
    public final AppComponent parentComponent;
    public final AppComponent appComponent;

    /**
     * Letter-named providers, one per binding id. Each is assigned once in the constructor, and
     * the descriptive fields further down are aliases of these same objects.
     */
    public final ValueProvider providerE;
    public final ValueProvider providerF;
    public final ValueProvider providerG;
    public final ValueProvider providerH;
    public final ValueProvider providerI;
    public final ValueProvider providerJ;
    public final ValueProvider providerK;
    public final ValueProvider providerL;
    public final ValueProvider providerM;
    public final ValueProvider providerN;
    public final ValueProvider providerO;
    public final ValueProvider providerP;
    public final ValueProvider providerQ;
    public final ValueProvider providerR;
    public final ValueProvider providerS;
    public final ValueProvider providerT;
    public final ValueProvider providerU;
    public final ValueProvider providerV;
    public final ValueProvider providerW;
    public final ValueProvider providerX;
    public final ValueProvider providerY;
    public final ValueProvider providerZ;

    public final ValueProvider providerUpperA;
    public final ValueProvider providerUpperB;
    public final ValueProvider providerUpperC;
    public final ValueProvider providerUpperD;
    public final ValueProvider providerUpperE;
    public final ValueProvider providerUpperF;
    public final ValueProvider providerUpperG;
    public final ValueProvider providerUpperH;
    public final ValueProvider providerUpperI;
    public final ValueProvider providerUpperJ;
    public final ValueProvider providerUpperK;

    public final ValueProvider providerUpperL;
    public final ValueProvider providerUpperM;
    public final ValueProvider providerUpperN;
    public final ValueProvider providerUpperO;
    public final ValueProvider providerUpperP;
    public final ValueProvider providerUpperQ;
    public final ValueProvider providerUpperR;
    public final ValueProvider providerUpperS;
    public final ValueProvider providerUpperT;
    public final ValueProvider providerUpperU;
    public final ValueProvider providerUpperV;

    public final ValueProvider providerUpperW;
    public final ValueProvider providerUpperX;
    public final ValueProvider providerUpperY;

    // The providers under the names their readers use.
    public final ValueProvider preferencesDataStoreProvider;
    public final ValueProvider systemIdRepositoryProvider;
    public final ValueProvider tripDataStoreProvider;
    public final ValueProvider authTokenStoreProvider;
    /**
     * Same provider object as authTokenStoreProvider, viewed through typed as
     * Provider<AuthTokenStore>, so both names return identical values.
     */
    public final Provider<AuthTokenStore> authRepositoryProvider;
    public final ValueProvider authenticationInterceptorProvider;
    public final ValueProvider okHttpClientProvider;
    public final ValueProvider apolloClientProvider;
    public final ValueProvider remoteDataSourceProvider;
    public final ValueProvider tripRepositoryProvider;
    public final ValueProvider localeProviderProvider;
    public final ValueProvider currencyFormatterProvider;
    public final ValueProvider pricingHelperProvider;
    public final ValueProvider resourcesProviderProvider;
    public final ValueProvider systemDataStoreProvider;
    public final ValueProvider systemMetadataRepositoryProvider;
    /**
     * Typed view of providerU; the element type is not checked until a caller uses the value
     * returned by get().
     */
    public final Provider<Analytics> analyticsProvider;
    public final ValueProvider tripPollingWorkerFactoryProvider;
    /**
     * Typed view of providerW, the same provider GeneratedApplication reads for the app's
     * NetworkStateHolder.
     */
    public final Provider<NetworkStateHolder> networkStateHolderProvider;
    public final ValueProvider retrofitProvider;
    public final ValueProvider configurationApiProvider;
    public final Provider<PreferencesRepository> preferencesRepositoryProvider;
    public final ValueProvider locationProviderProvider;
    public final ValueProvider authErrorHandlerProvider;
    public final Provider<IntercomPushClient> intercomPushClientProvider;
    public final ValueProvider userDataStoreProvider;
    /**
     * Typed view of providerUpperE, which GeneratedApplication also reads directly and casts to
     * UserRepository.
     */
    public final Provider<UserRepository> userRepositoryProvider;
    public final ValueProvider stationViewModelProvider;
    public final ValueProvider featureToggleManagerProvider;
    public final ValueProvider areaDataStoreProvider;
    public final ValueProvider areaRepositoryProvider;
    public final ValueProvider routerProvider;
    public final ValueProvider legacyPreferencesProvider;
    public final ValueProvider globalStateProvider;
    public final ValueProvider foregroundStateObserverProvider;
    public final ValueProvider languageSettingsProvider;
    public final ValueProvider sharedPreferencesProvider;
    public final ValueProvider productStoreProvider;
    public final ValueProvider productRepositoryProvider;
    public final ValueProvider remoteDataSourceHolderProvider;
    public final ValueProvider vehicleRepositoryProvider;
    public final ValueProvider stationDetailViewModelProvider;
    public final ValueProvider tripStatusViewModelProvider;
    public final ValueProvider orderRepositoryProvider;
    public final ValueProvider phoneNumberUtilProvider;
    public final ValueProvider phoneNumberFormatterProvider;
    public final ValueProvider sessionCoordinatorProvider;

    /**
     * Assignment order matters. Each provider receives this before the constructor finishes, so
     * any provider that reads the component while it is being created finds the fields assigned
     * after it still null.
     */
    public AppComponent(AppModule appModule, NetworkModule networkModule, StorageModule storageModule) {
        this.parentComponent = this;
        this.appComponent = this;
        this.appModule = appModule;
        this.networkModule = networkModule;
        this.storageModule = storageModule;

        // The second argument is an id. Across this block, counting the DependencyFactory built
        // for providerV, the ids 0 through 46 each appear exactly once, so the next free id is 47.
        this.providerE = FieldWriter.createProvider(this, 3);
        this.providerF = FieldWriter.createProvider(this, 2);
        this.providerG = FieldWriter.createProvider(this, 4);
        this.providerH = FieldWriter.createProvider(this, 9);
        this.providerI = FieldWriter.createProvider(this, 8);
        this.providerJ = FieldWriter.createProvider(this, 7);
        this.providerK = FieldWriter.createProvider(this, 6);
        // providerL, providerO and providerP are the only providers built as ProviderScopes.of
        // over a DependencyFactory rather than through FieldWriter.createProvider. providerL also
        // has no descriptive alias below.
        this.providerL = ProviderScopes.of(new DependencyFactory(this, 10));
        this.providerM = FieldWriter.createProvider(this, 5);
        this.providerN = FieldWriter.createProvider(this, 1);
        this.providerO = ProviderScopes.of(new DependencyFactory(this, 14));
        this.providerP = ProviderScopes.of(new DependencyFactory(this, 13));
        this.providerQ = FieldWriter.createProvider(this, 12);
        this.providerR = FieldWriter.createProvider(this, 15);
        this.providerS = FieldWriter.createProvider(this, 17);
        this.providerT = FieldWriter.createProvider(this, 16);
        this.providerU = FieldWriter.createProvider(this, 11);
        // providerV is assembled by hand around the id-0 factory. The CachedProvider's instance
        // starts at the UNINITIALIZED marker and its delegate is that factory, and both are set
        // before the object is published in providerV.
        DependencyFactory workerFactory = new DependencyFactory(this, 0);
        CachedProvider cachedProvider = new CachedProvider();
        cachedProvider.instance = CachedProvider.UNINITIALIZED;
        cachedProvider.delegate = workerFactory;
        this.providerV = cachedProvider;
        this.providerW = FieldWriter.createProvider(this, 18);
        this.providerX = FieldWriter.createProvider(this, 22);
        this.providerY = FieldWriter.createProvider(this, 21);
        this.providerZ = FieldWriter.createProvider(this, 20);
        this.providerUpperA = FieldWriter.createProvider(this, 24);
        this.providerUpperB = FieldWriter.createProvider(this, 26);
        this.providerUpperC = FieldWriter.createProvider(this, 27);
        this.providerUpperD = FieldWriter.createProvider(this, 28);
        this.providerUpperE = FieldWriter.createProvider(this, 25);
        this.providerUpperF = FieldWriter.createProvider(this, 23);
        this.providerUpperG = FieldWriter.createProvider(this, 29);
        this.providerUpperH = FieldWriter.createProvider(this, 31);
        this.providerUpperI = FieldWriter.createProvider(this, 30);
        this.providerUpperJ = FieldWriter.createProvider(this, 19);
        this.providerUpperK = FieldWriter.createProvider(this, 33);
        this.providerUpperL = FieldWriter.createProvider(this, 32);
        this.providerUpperM = FieldWriter.createProvider(this, 34);
        this.providerUpperN = FieldWriter.createProvider(this, 35);
        this.providerUpperO = FieldWriter.createProvider(this, 36);
        this.providerUpperP = FieldWriter.createProvider(this, 38);
        this.providerUpperQ = FieldWriter.createProvider(this, 37);
        this.providerUpperR = FieldWriter.createProvider(this, 39);
        this.providerUpperS = FieldWriter.createProvider(this, 40);
        this.providerUpperT = FieldWriter.createProvider(this, 41);
        this.providerUpperU = FieldWriter.createProvider(this, 42);
        this.providerUpperV = FieldWriter.createProvider(this, 43);
        this.providerUpperW = FieldWriter.createProvider(this, 45);
        this.providerUpperX = FieldWriter.createProvider(this, 44);
        this.providerUpperY = FieldWriter.createProvider(this, 46);

        // These are reference copies, not new providers: each descriptive field and its letter
        // field return the same instances. The block must stay below the letter assignments,
        // because Java rejects reading a blank final by simple name before it is assigned.
        this.preferencesDataStoreProvider = providerE;
        this.systemIdRepositoryProvider = providerF;
        this.tripDataStoreProvider = providerG;
        this.authTokenStoreProvider = providerH;
        // providerH is exposed twice, once untyped and once as Provider<AuthTokenStore>, so both
        // names share any state the provider keeps.
        this.authRepositoryProvider = typed(providerH);
        this.authenticationInterceptorProvider = providerI;
        this.okHttpClientProvider = providerJ;
        this.apolloClientProvider = providerK;
        this.remoteDataSourceProvider = providerM;
        this.tripRepositoryProvider = providerN;
        this.localeProviderProvider = providerO;
        this.currencyFormatterProvider = providerP;
        this.pricingHelperProvider = providerQ;
        this.resourcesProviderProvider = providerR;
        this.systemDataStoreProvider = providerS;
        this.systemMetadataRepositoryProvider = providerT;
        this.analyticsProvider = typed(providerU);
        this.tripPollingWorkerFactoryProvider = providerV;
        this.networkStateHolderProvider = typed(providerW);
        this.retrofitProvider = providerX;
        this.configurationApiProvider = providerY;
        this.preferencesRepositoryProvider = typed(providerZ);
        this.locationProviderProvider = providerUpperA;
        this.authErrorHandlerProvider = providerUpperB;
        // The letters are swapped here: intercomPushClientProvider takes providerUpperD while
        // userDataStoreProvider takes providerUpperC, so letter order does not follow the order of
        // the named fields.
        this.intercomPushClientProvider = typed(providerUpperD);
        this.userDataStoreProvider = providerUpperC;
        this.userRepositoryProvider = typed(providerUpperE);
        this.stationViewModelProvider = providerUpperF;
        this.featureToggleManagerProvider = providerUpperG;
        this.areaDataStoreProvider = providerUpperH;
        this.areaRepositoryProvider = providerUpperI;
        // routerProvider is providerUpperJ, the id-19 binding, whose value GeneratedApplication
        // casts to Synchroniser.
        this.routerProvider = providerUpperJ;
        this.legacyPreferencesProvider = providerUpperK;
        this.globalStateProvider = providerUpperL;
        this.foregroundStateObserverProvider = providerUpperM;
        this.languageSettingsProvider = providerUpperN;
        this.sharedPreferencesProvider = providerUpperO;
        this.productStoreProvider = providerUpperP;
        this.productRepositoryProvider = providerUpperQ;
        this.remoteDataSourceHolderProvider = providerUpperR;
        this.vehicleRepositoryProvider = providerUpperS;
        this.stationDetailViewModelProvider = providerUpperT;
        this.tripStatusViewModelProvider = providerUpperU;
        this.orderRepositoryProvider = providerUpperV;
        this.phoneNumberUtilProvider = providerUpperW;
        this.phoneNumberFormatterProvider = providerUpperX;
        this.sessionCoordinatorProvider = providerUpperY;
    }

    /** Hilt's service component builder: each service gets a component over this one. */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        // Each call returns a fresh anonymous builder. service() ignores its argument and returns
        // the same builder, so the chosen Service has no effect on what build() produces.
        return new ServiceComponentBuilder() {
            @Override
            public ServiceComponentBuilder service(Service service) {
                return this;
            }

            @Override
            public dagger.hilt.android.components.ServiceComponent build() {
                // Every build creates a new ServiceComponent bound to this AppComponent; nothing
                // is cached between builds.
                return new ServiceComponent(AppComponent.this);
            }
        };
    }

    /**
     * Reinterprets a ValueProvider as a javax.inject.Provider of the requested type. The cast to
     * raw Provider is checked at run time, so a ValueProvider that does not implement Provider
     * throws ClassCastException here. The type argument is unchecked, so a wrong T fails only
     * where a caller uses the value from get().
     */
    @SuppressWarnings("unchecked")
    private static <T> Provider<T> typed(ValueProvider provider) {
        return (Provider<T>) (Provider<?>) provider;
    }

    /** No module sets Hilt's fragment getContext flag, so fragments keep Hilt's default. */
    @Override
    public java.util.Set<Boolean> getDisableFragmentGetContextFix() {
        // Collections.emptySet is immutable, so a caller that tries to add a flag gets
        // UnsupportedOperationException.
        return java.util.Collections.emptySet();
    }
}
