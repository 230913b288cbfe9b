/*
 * Builds the app's dependencies on demand. Each factory is fixed to one integer id, and get()
 * switches on that id to construct a single object. Objects that need others fetch them through
 * the component's providers, so one request can build a whole chain, such as PricingHelper over
 * CurrencyFormatter over LocaleProvider. Context comes from the component's appModule and JSON
 * scalar handling from its networkModule. Several branches read the same stores, so those classes
 * share persisted state, and get() itself builds a new object on most calls, leaving any reuse to
 * how the component wraps its providers.
 */
package app.graphql

import android.content.SharedPreferences
import androidx.datastore.core.DataStore
import androidx.datastore.core.Serializer
import app.data.entities.EntityDataStoreSerializer
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import app.data.entities.AreasEntity
import app.data.entities.SystemEntity
import app.data.entities.TripEntity
import app.data.entities.UserEntity
import app.jalritia.AreaRepository
import app.jalritia.AuthTokenStore
import app.jalritia.FeatureToggleManager
import app.jalritia.OrderRepository
import app.jalritia.PreferencesRepository
import app.jalritia.ProductRepository
import app.jalritia.RemoteDataSourceHolder
import app.jalritia.SessionCoordinator
import app.jalritia.StationViewModel
import app.jalritia.SystemIdRepository
import app.jalritia.SystemMetadataRepository
import app.jalritia.TripRepository
import app.jalritia.UserRepository
import app.jalritia.VehicleRepository
import app.jalritia.util.AuthErrorHandler
import app.jalritia.util.LocationProvider
import app.jalritia.util.NetworkStateHolder
import app.jalritia.util.PhoneNumberFormatter
import app.evberen.StationDetailViewModel
import app.evberen.TripStatusViewModel
import app.platform.AuthenticationInterceptor
import app.platform.ConfigurationApi
import retrofit2.Retrofit
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import app.platform.NetworkClients
import app.platform.PlatformRepository
import app.pricing.PricingHelper
import app.settings.LanguageSettings
import app.tags.ToggleStore
import com.apollographql.apollo3.ApolloClient
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import foreground.ForegroundStateObserver
import io.intercom.android.sdk.push.IntercomPushClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient
import products.ProductStore
import provider.ValueProvider as Provider
import resources.ResourcesProvider
import storage.StorageModule

/**
 * Creates the dependency bound to [providerId] from the modules and providers of [component].
 */
class DependencyFactory(val component: AppComponent, val providerId: Int) : Provider {
  /**
   * Resolves dependencies only when called, so nothing is built until a provider is asked, and a
   * dependency's own dependencies are fetched at that moment.
   */
  override fun get(): Any {
    // Copies the property into a local so every branch reads the same component reference.
    val component = component
    // Branch order carries no meaning because each id is a distinct constant; for example 36 is
    // listed before 35 and still matches only its own id. Ids with no branch, such as 10, 47 or
    // -1, reach else and throw an AssertionError carrying the id.
    return when (providerId) {
      // Hands this factory itself to the assisted factory rather than a built object.
      0 -> AppAssistedFactory(this)
      // Casts to DataStore<TripEntity> check only the raw DataStore type at run time because
      // generics are erased, so a store of the wrong entity would fail only where its data is
      // used.
      1 -> TripRepository(
        component.systemIdRepositoryProvider.get() as SystemIdRepository,
        component.tripDataStoreProvider.get() as DataStore<TripEntity>,
        component.remoteDataSourceProvider.get() as PlatformRepository,
      )
      // Reads the Preferences DataStore that the token store (9) and UserRepository (25) also
      // read, so all three see one persisted preferences file.
      2 -> SystemIdRepository(component.preferencesDataStoreProvider.get() as DataStore<Preferences>)
      // DataStore allows one active instance per file in a process, so this branch must not
      // produce two live stores for the same file.
      3 -> {
        val context = component.appModule.context
        // The store runs its file I/O in this scope; the SupervisorJob keeps one failed child from
        // cancelling the scope, and nothing here cancels it.
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        // The name resolves to a preferences file under the app's datastore directory.
        PreferenceDataStoreFactory.create(scope = scope) { context.preferencesDataStoreFile("jalritia") }
      }
      // Serializer is an unchecked generic cast for the same erasure reason as the trip
      // repository's store.
      4 -> {
        val context = component.appModule.context
        // Each store has its own file and pairs its serializer with its own default data.
        StorageModule.dataStore(context, "trip", EntityDataStoreSerializer.TRIP as Serializer<TripEntity>)
      }
      // Most repositories below take this as their remote source, so all of their network calls go
      // through the one Apollo client it wraps.
      5 -> PlatformRepository(component.apolloClientProvider.get() as ApolloClient)
      // The Apollo client reuses the shared OkHttpClient, so it inherits that client's cache,
      // timeouts and token handling.
      6 -> {
        val networkModule = component.networkModule
        val httpClient = component.okHttpClientProvider.get() as OkHttpClient
        // The HTTP and socket transports get the same endpoint string, so queries and
        // subscriptions reach the same server.
        NetworkClients.apolloClient("https://core.bikeshare.example/public/api/v1/graphql", httpClient, networkModule.jsonScalarAdapter)
      }
      // The token is passed as a lambda, so the store is queried each time the lambda runs and a
      // later login or logout is seen without rebuilding the client.
      7 -> {
        val context = component.appModule.context
        val authTokenStore = component.authTokenStoreProvider.get() as AuthTokenStore
        // Responses are cached under cacheDir/http; connect, read and write each get 30 s.
        NetworkClients.okHttpClient(context) { authTokenStore.getApiToken() }
      }
      // Uses the same token lambda pattern as the HTTP client so the interceptor never holds a
      // stale token.
      8 -> {
        val authTokenStore = component.authTokenStoreProvider.get() as AuthTokenStore
        AuthenticationInterceptor { authTokenStore.getApiToken() }
      }
      9 -> AuthTokenStore(component.preferencesDataStoreProvider.get() as DataStore<Preferences>)
      // Returns an object reference rather than constructing anything, so every call gets the same
      // instance.
      11 -> analytics.Analytics
      // Builds the pricing, currency and locale objects in sequence through their providers.
      12 -> PricingHelper(component.currencyFormatterProvider.get() as app.jalritia.util.CurrencyFormatter)
      13 -> app.jalritia.util.CurrencyFormatter(component.localeProviderProvider.get() as locale.LocaleProvider)
      14 -> locale.LocaleProvider()
      15 -> ResourcesProvider(component.appModule.context)
      16 -> SystemMetadataRepository(
        component.systemIdRepositoryProvider.get() as SystemIdRepository,
        component.systemDataStoreProvider.get() as DataStore<SystemEntity>,
        component.remoteDataSourceProvider.get() as PlatformRepository,
      )
      17 -> {
        val context = component.appModule.context
        StorageModule.dataStore(context, "system", EntityDataStoreSerializer.SYSTEM as Serializer<SystemEntity>)
      }
      18 -> NetworkStateHolder(component.appModule.context)
      // Resolving this builds the largest graph here, since StationViewModel, UserRepository and
      // the others each pull their own dependencies first; Dispatchers.Main is passed explicitly
      // rather than fetched.
      19 -> domain.Synchroniser(
        component.networkStateHolderProvider.get() as NetworkStateHolder,
        component.preferencesRepositoryProvider.get() as PreferencesRepository,
        component.stationViewModelProvider.get() as StationViewModel,
        component.authErrorHandlerProvider.get() as AuthErrorHandler,
        component.featureToggleManagerProvider.get() as FeatureToggleManager,
        component.systemMetadataRepositoryProvider.get() as SystemMetadataRepository,
        component.tripRepositoryProvider.get() as TripRepository,
        component.areaRepositoryProvider.get() as AreaRepository,
        component.authTokenStoreProvider.get() as AuthTokenStore,
        component.userRepositoryProvider.get() as UserRepository,
        Dispatchers.Main,
        component.appModule.context,
      )
      20 -> PreferencesRepository(
        component.systemIdRepositoryProvider.get() as SystemIdRepository,
        component.configurationApiProvider.get() as ConfigurationApi,
      )
      // Retrofit implements the interface by reflection; calling this before the Retrofit provider
      // can be resolved fails at that get().
      21 -> {
        val retrofit = component.retrofitProvider.get() as Retrofit
        // The Retrofit client from provider 22 turns the ConfigurationApi interface into an
        // implementation.
        retrofit.create(ConfigurationApi::class.java)
      }
      // Retrofit requires a base URL ending in "/", which the literal passed to serverUrl does.
      22 -> {
        val httpClient = component.okHttpClientProvider.get() as OkHttpClient
        // The converter uses the default Json configuration, which rejects response fields it does
        // not know.
        Retrofit.Builder()
          .baseUrl(NetworkClients.serverUrl("https://core.bikeshare.example/public/nativeclient/"))
          .client(httpClient)
          .addConverterFactory(Json.asConverterFactory("application/json".toMediaType()))
          .build()
      }
      23 -> StationViewModel(
        component.networkStateHolderProvider.get() as NetworkStateHolder,
        component.locationProviderProvider.get() as LocationProvider,
        component.systemIdRepositoryProvider.get() as SystemIdRepository,
        component.userRepositoryProvider.get() as UserRepository,
        component.remoteDataSourceProvider.get() as PlatformRepository,
      )
      24 -> LocationProvider()
      25 -> UserRepository(
        component.networkStateHolderProvider.get() as NetworkStateHolder,
        component.systemIdRepositoryProvider.get() as SystemIdRepository,
        component.authErrorHandlerProvider.get() as AuthErrorHandler,
        component.preferencesDataStoreProvider.get() as DataStore<Preferences>,
        component.userDataStoreProvider.get() as DataStore<UserEntity>,
        component.remoteDataSourceProvider.get() as PlatformRepository,
        component.intercomPushClientProvider.get() as IntercomPushClient,
      )
      26 -> AuthErrorHandler()
      27 -> {
        val context = component.appModule.context
        StorageModule.dataStore(context, "user", EntityDataStoreSerializer.USER as Serializer<UserEntity>)
      }
      28 -> IntercomPushClient()
      29 -> FeatureToggleManager(
        component.networkStateHolderProvider.get() as NetworkStateHolder,
        component.systemIdRepositoryProvider.get() as SystemIdRepository,
        ToggleStore(),
        component.remoteDataSourceProvider.get() as PlatformRepository,
      )
      30 -> AreaRepository(
        component.remoteDataSourceProvider.get() as PlatformRepository,
        component.areaDataStoreProvider.get() as DataStore<AreasEntity>,
      )
      31 -> {
        val context = component.appModule.context
        StorageModule.dataStore(context, "area", EntityDataStoreSerializer.AREAS as Serializer<AreasEntity>)
      }
      // Wraps the legacy SharedPreferences file rather than a DataStore.
      32 -> GlobalState(component.legacyPreferencesProvider.get() as SharedPreferences)
      33 -> {
        val context = component.appModule.context
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        context.getSharedPreferences("persisted-uip-data-model", 0)
      }
      34 -> ForegroundStateObserver()
      36 -> {
        val context = component.appModule.context
        context.getSharedPreferences("jalritia_preferences", 0)
      }
      // Reads the same system DataStore as SystemMetadataRepository (16), so language settings and
      // system metadata share one file.
      35 -> LanguageSettings(component.systemDataStoreProvider.get() as DataStore<SystemEntity>)
      37 -> ProductRepository(
        component.systemIdRepositoryProvider.get() as SystemIdRepository,
        component.productStoreProvider.get() as ProductStore,
        component.remoteDataSourceProvider.get() as PlatformRepository,
      )
      38 -> ProductStore()
      39 -> RemoteDataSourceHolder(component.remoteDataSourceProvider.get() as PlatformRepository)
      40 -> VehicleRepository(
        component.networkStateHolderProvider.get() as NetworkStateHolder,
        component.systemIdRepositoryProvider.get() as SystemIdRepository,
        component.remoteDataSourceProvider.get() as PlatformRepository,
      )
      41 -> StationDetailViewModel(
        component.systemMetadataRepositoryProvider.get() as SystemMetadataRepository,
        component.userRepositoryProvider.get() as UserRepository,
        component.tripRepositoryProvider.get() as TripRepository,
        component.stationViewModelProvider.get() as StationViewModel,
        component.locationProviderProvider.get() as LocationProvider,
        component.networkStateHolderProvider.get() as NetworkStateHolder,
      )
      42 -> TripStatusViewModel(
        component.systemMetadataRepositoryProvider.get() as SystemMetadataRepository,
        component.userRepositoryProvider.get() as UserRepository,
        component.tripRepositoryProvider.get() as TripRepository,
        component.networkStateHolderProvider.get() as NetworkStateHolder,
      )
      43 -> OrderRepository(component.remoteDataSourceProvider.get() as PlatformRepository)
      44 -> PhoneNumberFormatter(component.phoneNumberUtilProvider.get() as PhoneNumberUtil)
      // Creating this loads phone metadata from the app's assets; the formatter (44) and
      // SessionCoordinator (46) both take it through the provider.
      45 -> PhoneNumberUtil.createInstance(component.appModule.context)
      // Receives Dispatchers.Default explicitly, where the Synchroniser gets Dispatchers.Main.
      46 -> SessionCoordinator(
        component.phoneNumberUtilProvider.get() as PhoneNumberUtil,
        Dispatchers.Default,
      )
      else -> throw AssertionError(providerId)
    }
  }
}
