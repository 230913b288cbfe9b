package app.graphql

import android.content.SharedPreferences
import app.bridge.ClientBridge
import app.controller.RentalController
import app.controller.TripFlowController
import app.converter.ConverterFactory
import app.di.Provider
import app.error.ErrorMapper
import app.factory.DefaultDataFactory
import app.factory.JsonScalarAdapter
import app.factory.StoreFileProducer
import app.feature.UserObserver
import app.function.CheckedFileProducer
import app.graphql.api.EmptyRequestContext
import app.graphql.client.GraphQLClient
import app.graphql.http.HttpRequestComposer
import app.graphql.protocol.ProtocolOptions
import app.graphql.scalar.ScalarAdaptersBuilder
import app.graphql.socket.SocketPayload
import app.graphql.socket.SocketTransport
import app.graphql.socket.SocketUrlProvider
import app.graphql.transport.HttpTransport
import app.http.HttpCache
import app.http.HttpClient
import app.http.HttpClientBuilder
import app.json.JsonFormat
import app.manager.AccountEvents
import app.manager.AppEvents
import app.jalritia.util.PhoneNumberFormatter
import app.manager.TimeFormatter
import app.manager.TripEvents
import app.module.CompositeModule
import app.network.ApiClient
import app.network.AuthenticationInterceptor
import app.network.GraphQLRequestInterceptor
import app.network.HeaderInterceptor
import app.network.NativeClientApi
import app.notification.NotificationFactory
import app.notification.NotificationSettings
import app.payment.PaymentMethods
import app.asset.AssetLoader
import app.phone.PhoneNumberParser
import app.phone.metadata.MetadataDependencies
import app.region.RegionCodeMap
import app.jalritia.AreaRepository
import app.repository.AuthRepository
import app.repository.ConfigRepository
import app.repository.FeedbackRepository
import app.jalritia.OrderRepository
import app.repository.PaymentRepository
import app.repository.PhoneNumberRepository
import app.jalritia.ProductRepository
import app.repository.ProfileRepository
import app.repository.SettingsRepository
import app.repository.TokenRepository
import app.jalritia.TripRepository
import app.jalritia.UserRepository
import app.jalritia.VehicleRepository
import app.request.RequestInterceptor
import app.response.ResponseInterceptor
import app.rest.RestClient
import app.store.ProcessStore
import app.store.Store
import app.store.StoreFactory
import app.store.StoreMigrationTask
import app.store.corruption.NoOpCorruptionHandler
import app.store.preferences.PreferencesStore
import app.store.preferences.PreferencesStoreSerializer
import app.store.serializer.ProtoSerializers
import app.support.PhoneMetadataSource
import app.support.RestClientBuilder
import app.support.ValueFormatter
import app.time.TimeSource
import app.util.MediaTypeParser
import io.intercom.android.sdk.push.IntercomPushClient
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import no.talrebex.jalritia.model.ApolloJsonScalar
import no.talrebex.jalritia.model.Ipv4FirstDns

/**
 * Creates the dependency bound to [providerId] from the modules and providers of [component].
 */
class DependencyFactory(val component: AppComponent, val providerId: Int) : Provider {
  /**
   * Constructs the object for providerId on each call. Dependencies come from the component's
   * providers and are cast to the type each constructor needs, so a wrongly bound provider fails
   * here with ClassCastException.
   */
  override fun get(): Any {
    val component = component
    return when (providerId) {
      // AppAssistedFactory receives this provider itself, not the component.
      0 -> AppAssistedFactory(this)
      1 -> SettingsRepository(
        component.authRepositoryProvider.get() as AuthRepository,
        component.settingsStoreProvider.get() as Store,
        component.apiClientProvider.get() as ApiClient,
      )
      2 -> AuthRepository(component.sessionStoreProvider.get() as Store)
      3 -> {
        val context = component.appModule.context
        // Each store in this factory passes a different second argument: area 0, preferences 1,
        // user 2, session 3, profile 4. Keep any new store distinct from these.
        val fileProducer = StoreFileProducer(context, 1)
        // The IO dispatcher is for file work. SupervisorJob keeps one failed child coroutine from
        // cancelling the rest of the scope. Nothing here cancels the scope, so it lives as long as
        // the store.
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        val serializer = PreferencesStoreSerializer
        val checkedFileProducer = CheckedFileProducer(fileProducer, 4)
        val corruptionHandler = NoOpCorruptionHandler()
        val initTasks = listOf(StoreMigrationTask(emptyList<Any?>(), null))
        val store = ProcessStore(checkedFileProducer, serializer, initTasks, corruptionHandler, scope)
        PreferencesStore(store)
      }
      4 -> {
        val context = component.appModule.context
        // The serializer and default data both come from the session entries. Every store below
        // pairs its own entries the same way, and mixing entries from two stores would give one
        // store the other's defaults.
        val corruptionHandler = CompositeModule(20, DefaultDataFactory.session)
        StoreFactory.create(ProtoSerializers.session, corruptionHandler, StoreFileProducer(context, 3))
      }
      5 -> ApiClient(
        component.graphQLClientProvider.get() as GraphQLClient,
        component.errorMapperProvider.get() as ErrorMapper,
      )
      6 -> {
        val networkModule = component.networkModule
        val httpClient = component.httpClientProvider.get() as HttpClient
        // class name of the JSON custom scalar
        ApolloJsonScalar::class.qualifiedName!!
        val scalarAdaptersBuilder = ScalarAdaptersBuilder(2)
        val interceptors = ArrayList<Any?>()
        val httpInterceptors = ArrayList<Any?>()
        val requestContext = EmptyRequestContext
        val httpEngine = ClientBridge(27, httpClient)
        val socketEngine = ClientBridge(29, httpClient)
        val jsonScalarAdapter = networkModule.jsonScalarAdapter as JsonScalarAdapter
        (scalarAdaptersBuilder.adapters as LinkedHashMap<String, Any?>).put("JSON", jsonScalarAdapter)
        interceptors.add(GraphQLRequestInterceptor())
        val transportInterceptors = ArrayList<Any?>()
        transportInterceptors.clear()
        transportInterceptors.addAll(httpInterceptors)
        // The HTTP and socket transports get the same endpoint string. Change both together so
        // queries and subscriptions reach the same server.
        val requestComposer = HttpRequestComposer("https://core.bikeshare.example/public/api/v1/graphql")
        val httpTransport = HttpTransport(requestComposer, httpEngine, transportInterceptors)
        val socketHeaders = ArrayList<Any?>()
        val socketUrl = SocketUrlProvider("https://core.bikeshare.example/public/api/v1/graphql", null)
        val connectionPayload = SocketPayload(1, null)
        val protocolOptions = ProtocolOptions()
        // 10000 ms gives a 10 s acknowledgement wait.
        protocolOptions.ackTimeoutMillis = 10000L
        protocolOptions.payloadProvider = connectionPayload
        protocolOptions.frameType = 1
        val socketTransport = SocketTransport(socketUrl, socketHeaders, socketEngine, 60000L, protocolOptions)
        val customScalarAdapters = scalarAdaptersBuilder.build()
        // This builds a new list, so the client gets only the GraphQLRequestInterceptor added
        // above.
        val allInterceptors = interceptors + emptyList<Any?>()
        GraphQLClient(httpTransport, customScalarAdapters, socketTransport, allInterceptors, requestContext, true)
      }
      7 -> {
        val context = component.appModule.context
        val authenticationInterceptor = component.authenticationInterceptorProvider.get() as AuthenticationInterceptor
        val requestInterceptor = RequestInterceptor()
        val builder = HttpClientBuilder()
        val cacheDir = context.cacheDir
        // Responses are cached under cacheDir/http. Android may clear cacheDir when storage runs
        // low, so cached entries can disappear between runs.
        val file = File(cacheDir, "http")
        builder.cache = HttpCache(file)
        val builderInterceptors = builder.interceptors
        // These are added straight to the builder's own list in the order request, authentication,
        // header, response. Reordering these lines changes that order.
        builderInterceptors.add(requestInterceptor)
        builderInterceptors.add(authenticationInterceptor)
        builderInterceptors.add(HeaderInterceptor(context))
        builderInterceptors.add(ResponseInterceptor())
        val unit = TimeUnit.SECONDS
        // Connect, read and write each get 30 s.
        builder.connectTimeout(30L, unit)
        builder.readTimeout(30L, unit)
        builder.writeTimeout(30L, unit)
        val dns = Ipv4FirstDns()
        // The route cache is dropped only when the resolver actually changes, because routes
        // recorded under the previous resolver would no longer apply; an equal resolver keeps
        // them.
        if (dns != builder.dns) {
          builder.routeDatabase = null
        }
        builder.dns = dns
        HttpClient(builder)
      }
      8 -> AuthenticationInterceptor(
        component.authRepositoryProvider.get() as AuthRepository,
        component.tokenRepositoryProvider.get() as TokenRepository,
      )
      9 -> TokenRepository(component.sessionStoreProvider.get() as Store)
      10 -> ErrorMapper()
      11 -> {
        val context = component.appModule.context
        AppInitializer(
          context,
          component.notificationFactoryProvider.get() as NotificationFactory,
          component.deviceInfoProvider.get() as DeviceInfo,
          component.userRepositoryProvider.get() as UserRepository,
        )
      }
      12 -> NotificationFactory(component.timeFormatterProvider.get() as TimeFormatter)
      13 -> TimeFormatter(component.timeSourceProvider.get() as TimeSource)
      14 -> TimeSource()
      15 -> DeviceInfo(component.appModule.context)
      16 -> UserRepository(
        component.authRepositoryProvider.get() as AuthRepository,
        component.userStoreProvider.get() as Store,
        component.apiClientProvider.get() as ApiClient,
      )
      17 -> {
        val context = component.appModule.context
        val corruptionHandler = CompositeModule(20, DefaultDataFactory.user)
        StoreFactory.create(ProtoSerializers.user, corruptionHandler, StoreFileProducer(context, 2))
      }
      18 -> AppEvents()
      19 -> SessionCoordinator(
        component.appEventsProvider.get() as AppEvents,
        component.configRepositoryProvider.get() as ConfigRepository,
        component.tripRepositoryProvider.get() as TripRepository,
        component.accountEventsProvider.get() as AccountEvents,
        component.productRepositoryProvider.get() as ProductRepository,
        component.userRepositoryProvider.get() as UserRepository,
        component.settingsRepositoryProvider.get() as SettingsRepository,
        component.areaRepositoryProvider.get() as AreaRepository,
        component.tokenRepositoryProvider.get() as TokenRepository,
        component.profileRepositoryProvider.get() as ProfileRepository,
        Dispatchers.Main,
      )
      20 -> ConfigRepository(
        component.authRepositoryProvider.get() as AuthRepository,
        component.nativeClientApiProvider.get() as NativeClientApi,
      )
      21 -> {
        val restClient = component.restClientProvider.get() as RestClient
        // The REST client from provider 22 turns the NativeClientApi interface into an
        // implementation.
        restClient.create(NativeClientApi::class.java) as NativeClientApi
      }
      22 -> {
        val httpClient = component.httpClientProvider.get() as HttpClient
        val contentType = MediaTypeParser.parse("application/json")
        val builder = RestClientBuilder(3)
        builder.baseUrl("https://core.bikeshare.example/public/nativeclient/")
        builder.client = httpClient
        val format = JsonFormat.defaultFormat
        val serializer = ClientBridge(format)
        builder.addConverterFactory(ConverterFactory(contentType, serializer))
        builder.build()
      }
      23 -> TripRepository(
        component.appEventsProvider.get() as AppEvents,
        component.tripEventsProvider.get() as TripEvents,
        component.authRepositoryProvider.get() as AuthRepository,
        component.profileRepositoryProvider.get() as ProfileRepository,
        component.apiClientProvider.get() as ApiClient,
      )
      24 -> TripEvents()
      25 -> ProfileRepository(
        component.appEventsProvider.get() as AppEvents,
        component.authRepositoryProvider.get() as AuthRepository,
        component.accountEventsProvider.get() as AccountEvents,
        component.sessionStoreProvider.get() as Store,
        component.profileStoreProvider.get() as Store,
        component.apiClientProvider.get() as ApiClient,
        component.intercomPushClientProvider.get() as IntercomPushClient,
      )
      26 -> AccountEvents()
      27 -> {
        val context = component.appModule.context
        val corruptionHandler = CompositeModule(20, DefaultDataFactory.profile)
        StoreFactory.create(ProtoSerializers.profile, corruptionHandler, StoreFileProducer(context, 4))
      }
      28 -> IntercomPushClient()
      29 -> ProductRepository(
        component.appEventsProvider.get() as AppEvents,
        component.authRepositoryProvider.get() as AuthRepository,
        ValueFormatter(3),
        component.apiClientProvider.get() as ApiClient,
      )
      30 -> AreaRepository(
        component.apiClientProvider.get() as ApiClient,
        component.areaStoreProvider.get() as Store,
      )
      31 -> {
        val context = component.appModule.context
        val corruptionHandler = CompositeModule(20, DefaultDataFactory.area)
        StoreFactory.create(ProtoSerializers.area, corruptionHandler, StoreFileProducer(context, 0))
      }
      32 -> PersistedDataRepository(component.preferencesProvider.get() as SharedPreferences)
      33 -> {
        val context = component.appModule.context
        // Mode 0 is Context.MODE_PRIVATE. The name selects the file on disk, so renaming it starts
        // from empty preferences and leaves the old values behind.
        context.getSharedPreferences("persisted-uip-data-model", 0)
      }
      34 -> NotificationSettings()
      35 -> UserObserver(component.userRepositoryProvider.get() as UserRepository)
      36 -> {
        val context = component.appModule.context
        // This is a separate file from provider 33, and the same rule applies: a new name means
        // empty preferences.
        context.getSharedPreferences("jalritia_preferences", 0)
      }
      37 -> PaymentRepository(
        component.authRepositoryProvider.get() as AuthRepository,
        component.paymentMethodsProvider.get() as PaymentMethods,
        component.apiClientProvider.get() as ApiClient,
      )
      38 -> PaymentMethods()
      39 -> VehicleRepository(component.apiClientProvider.get() as ApiClient)
      40 -> OrderRepository(
        component.appEventsProvider.get() as AppEvents,
        component.authRepositoryProvider.get() as AuthRepository,
        component.apiClientProvider.get() as ApiClient,
      )
      41 -> TripFlowController(
        component.userRepositoryProvider.get() as UserRepository,
        component.profileRepositoryProvider.get() as ProfileRepository,
        component.settingsRepositoryProvider.get() as SettingsRepository,
        component.tripRepositoryProvider.get() as TripRepository,
        component.tripEventsProvider.get() as TripEvents,
        component.appEventsProvider.get() as AppEvents,
      )
      42 -> RentalController(
        component.userRepositoryProvider.get() as UserRepository,
        component.profileRepositoryProvider.get() as ProfileRepository,
        component.settingsRepositoryProvider.get() as SettingsRepository,
        component.appEventsProvider.get() as AppEvents,
      )
      43 -> FeedbackRepository(component.apiClientProvider.get() as ApiClient)
      44 -> PhoneNumberFormatter(component.phoneNumberParserProvider.get() as PhoneNumberParser)
      45 -> {
        val context = component.appModule.context
        val assets = context.assets
        val loader = AssetLoader(10, assets)
        val dependencies = MetadataDependencies(loader)
        val parser = dependencies.parser
        val fileNameProvider = dependencies.fileNameProvider
        val metadataSource = PhoneMetadataSource(fileNameProvider, loader, parser)
        val regionCodes = RegionCodeMap.create()
        PhoneNumberParser(metadataSource, regionCodes)
      }
      46 -> PhoneNumberRepository(
        component.phoneNumberParserProvider.get() as PhoneNumberParser,
        Dispatchers.Default,
      )
      else -> throw AssertionError(providerId)
    }
  }
}
