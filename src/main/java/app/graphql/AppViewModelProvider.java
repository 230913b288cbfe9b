/*
 * Creates one view model per call to get(), chosen by an integer id that is fixed when the
 * provider is built. AppViewModelProvider keeps an AppComponent, whose provider fields supply
 * repositories, formatters, analytics and similar services, and a ViewModelComponent, whose
 * lifecycleOwner is passed to two of the view models. On each call, get() switches on viewModelId,
 * asks the needed component providers in argument order, casts each result to the constructor's
 * parameter type and returns a new instance. Ids run from 0 to 57, and any other id fails only
 * when get() runs, not at construction.
 */
package app.graphql;

import android.content.SharedPreferences;

import inject.ApplicationHolder;
import dagger.internal.Preconditions;
import analytics.Analytics;
import javax.inject.Provider;
import app.settings.LanguageSettings;
import app.pricing.PricingHelper;
import kotlinx.coroutines.Dispatchers;
import app.jalritia.AuthTokenStore;
import app.jalritia.FeatureToggleManager;
import app.jalritia.AreaRepository;
import app.jalritia.OrderRepository;
import app.jalritia.PreferencesRepository;
import app.jalritia.ProductRepository;
import app.jalritia.RemoteDataSourceHolder;
import app.jalritia.SessionCoordinator;
import app.jalritia.StationViewModel;
import app.jalritia.SystemMetadataRepository;
import app.jalritia.TripRepository;
import app.jalritia.UserRepository;
import app.jalritia.VehicleRepository;
import app.jalritia.util.AuthErrorHandler;
import app.jalritia.util.CurrencyFormatter;
import app.jalritia.util.LocationProvider;
import app.jalritia.util.NetworkStateHolder;
import app.jalritia.util.PhoneNumberFormatter;
import app.evberen.StationDetailViewModel;
import app.evberen.TripStatusViewModel;
import no.talrebex.jalritia.ui.about.AboutViewModel;
import no.talrebex.jalritia.ui.authentication.phone.PhoneAuthViewModel;
import no.talrebex.jalritia.ui.authentication.phone.SelectCountryCodeViewModel;
import no.talrebex.jalritia.ui.authentication.smscode.SmsOtpAuthViewModel;
import no.talrebex.jalritia.ui.authentication.welcome.WelcomeViewModel;
import no.talrebex.jalritia.ui.custom.PaymentsBottomSheetViewModel;
import no.talrebex.jalritia.ui.emailconfirmation.EmailConfirmationViewModel;
import no.talrebex.jalritia.ui.infoscreens.PrePauseInfoViewModel;
import no.talrebex.jalritia.ui.location.LocationConsentViewModel;
import no.talrebex.jalritia.ui.location.LocationViewModel;
import no.talrebex.jalritia.ui.main.MainViewModel;
import no.talrebex.jalritia.ui.map.MapViewModel;
import no.talrebex.jalritia.ui.onboarding.OnboardingViewModel;
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileBirthDateViewModel;
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileDataViewModel;
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileEmailViewModel;
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileGenderViewModel;
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileNameViewModel;
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfilePostalCodeViewModel;
import no.talrebex.jalritia.ui.partner.obos.ObosShareDayPassViewModel;
import no.talrebex.jalritia.ui.partner.obos.ObosViewModel;
import no.talrebex.jalritia.ui.payment.PaymentWebViewModel;
import no.talrebex.jalritia.ui.profile.CurrentSubscriptionViewModel;
import no.talrebex.jalritia.ui.profile.ProfileViewModel;
import no.talrebex.jalritia.ui.profile.deactivate.AccountDeactivationViewModel;
import no.talrebex.jalritia.ui.profile.edit.ProfileEditViewModel;
import no.talrebex.jalritia.ui.profile.notifications.ProfileNotificationsViewModel;
import no.talrebex.jalritia.ui.profile.partner.MilanAtmCardViewModel;
import no.talrebex.jalritia.ui.profile.payments.InvoicesViewModel;
import no.talrebex.jalritia.ui.profile.payments.OrdersInfoViewModel;
import no.talrebex.jalritia.ui.profile.payments.PaymentMethodViewModel;
import no.talrebex.jalritia.ui.profile.payments.PaymentWrapperViewModel;
import no.talrebex.jalritia.ui.profile.payments.WalletTransactionsViewModel;
import no.talrebex.jalritia.ui.profile.wallet.WalletTopUpSuccessViewModel;
import no.talrebex.jalritia.ui.profile.wallet.WalletTopUpViewModel;
import no.talrebex.jalritia.ui.purchase.BeforeYouPayViewModel;
import no.talrebex.jalritia.ui.purchase.BeforeYouRedeemViewModel;
import no.talrebex.jalritia.ui.purchase.ProductDetailsViewModel;
import no.talrebex.jalritia.ui.purchase.ProductsViewModel;
import no.talrebex.jalritia.ui.purchase.PurchasePartnerViewModel;
import no.talrebex.jalritia.ui.purchase.VoucherCodeInputViewModel;
import no.talrebex.jalritia.ui.purchase.VoucherCodeValidViewModel;
import no.talrebex.jalritia.ui.reportdamage.ReportDamageViewModel;
import no.talrebex.jalritia.ui.reservation.ReservationViewModel;
import no.talrebex.jalritia.ui.splash.SplashViewModel;
import no.talrebex.jalritia.ui.station.detail.StationDetailsViewModel;
import no.talrebex.jalritia.ui.station.list.StationsFilterViewModel;
import no.talrebex.jalritia.ui.station.list.StationsListViewModel;
import no.talrebex.jalritia.ui.terms.TermsUpdatedViewModel;
import no.talrebex.jalritia.ui.trip.TripStateIllustrationViewModel;
import no.talrebex.jalritia.ui.trip.TripStatePhysicalDockActionViewModel;
import no.talrebex.jalritia.ui.trip.TripStateStartingViewModel;
import no.talrebex.jalritia.ui.trip.TripStateSummaryViewModel;
import no.talrebex.jalritia.ui.trip.TripStateVirtualDockActionViewModel;
import no.talrebex.jalritia.ui.trip.TripViewModel;
import no.talrebex.jalritia.ui.triphistory.TripHistoryViewModel;
import no.talrebex.jalritia.ui.vehicle.VehicleBottomSheetViewModel;
import no.talrebex.jalritia.ui.vehicle.VehicleDetailsViewModel;
import resources.ResourcesProvider;

/**
 * Implements the raw javax.inject.Provider, so get() is typed as Object and callers must cast the
 * result to the view model class that matches viewModelId. One instance serves exactly one id, so
 * each view model type needs its own instance created with its own id.
 */
public final class AppViewModelProvider implements Provider {
    /**
     * Source of every shared dependency. Every branch that passes constructor arguments reads at
     * least one provider field from it, and ids 8, 9 and 49 also read its appModule.
     */
    public final AppComponent component;
    /**
     * Read only by the OnboardingViewModel and PhoneAuthViewModel branches, which pass its
     * lifecycleOwner field straight into the constructor, and every other id ignores it. The field
     * is read at each get() call, so the view model receives whatever lifecycleOwner holds at that
     * moment.
     */
    public final ViewModelComponent holder;
    /**
     * Picks the branch in get(), and valid values are 0 to 57 inclusive. Nothing checks the value
     * here, so a bad id is found only when get() runs and reaches the default branch.
     */
    public final int viewModelId;

    /**
     * Stores the three arguments as given, with no null or range checks. A null component shows up
     * as a NullPointerException from get() on any branch that reads it. A null holder matters only
     * for ids 20 and 26.
     */
    public AppViewModelProvider(AppComponent component, ViewModelComponent holder, int viewModelId) {
        this.component = component;
        this.holder = holder;
        this.viewModelId = viewModelId;
    }

    // Builds the view model selected by viewModelId from the component's providers.
    @Override
    public final Object get() {
        // Each case returns directly, so no id falls through into the next. Within a case, Java
        // evaluates constructor arguments left to right. Providers are asked in the listed order,
        // and each cast is applied as its value arrives. If a provider throws, or a cast fails
        // with ClassCastException, the later providers in that list are not called and no view
        // model is built. Every successful call builds a fresh object with new. Whether the
        // dependencies inside it are shared across calls depends on the component's providers.
        switch (viewModelId) {
            case 0: {
                // For viewModelId 0 the switch lands here and calls exactly two providers,
                // systemMetadataRepositoryProvider and then analyticsProvider, before it
                // constructs the view model.
                return new AboutViewModel((SystemMetadataRepository) component.systemMetadataRepositoryProvider.get(),
                        (Analytics) component.analyticsProvider.get());
            }
            case 1: {
                // Analytics is asked first here, so a failing analytics provider stops the user
                // and metadata lookups for this id before they start.
                return new AccountDeactivationViewModel((Analytics) component.analyticsProvider.get(),
                        (UserRepository) component.userRepositoryProvider.get(),
                        (SystemMetadataRepository) component.systemMetadataRepositoryProvider.get());
            }
            case 2: {
                // Asks eight providers in the listed order. Ids 2 and 33 are the only branches
                // that read both productRepositoryProvider and orderRepositoryProvider.
                return new BeforeYouPayViewModel((Analytics) component.analyticsProvider.get(),
                        (NetworkStateHolder) component.networkStateHolderProvider.get(),
                        (ProductRepository) component.productRepositoryProvider.get(),
                        (OrderRepository) component.orderRepositoryProvider.get(),
                        (SystemMetadataRepository) component.systemMetadataRepositoryProvider.get(),
                        (UserRepository) component.userRepositoryProvider.get(),
                        (CurrencyFormatter) component.currencyFormatterProvider.get(),
                        (ResourcesProvider) component.resourcesProviderProvider.get());
            }
            case 3: {
                // Starts with the same three providers as id 2 (analytics, network state, product
                // repository), then reads only the user repository and resources. It leaves out
                // the order repository, metadata and the currency formatter.
                return new BeforeYouRedeemViewModel((Analytics) component.analyticsProvider.get(),
                        (NetworkStateHolder) component.networkStateHolderProvider.get(),
                        (ProductRepository) component.productRepositoryProvider.get(),
                        (UserRepository) component.userRepositoryProvider.get(),
                        (ResourcesProvider) component.resourcesProviderProvider.get());
            }
            case 4: {
                // Asks six providers. TripRepository is the only one of them that id 2 does not
                // also read.
                return new CurrentSubscriptionViewModel((ProductRepository) component.productRepositoryProvider.get(),
                        (SystemMetadataRepository) component.systemMetadataRepositoryProvider.get(),
                        (UserRepository) component.userRepositoryProvider.get(),
                        (TripRepository) component.tripRepositoryProvider.get(),
                        (CurrencyFormatter) component.currencyFormatterProvider.get(),
                        (ResourcesProvider) component.resourcesProviderProvider.get());
            }
            case 5: {
                // One of four branches whose view model takes only a UserRepository. The others
                // are ids 14, 18 and 19, so each of these asks userRepositoryProvider exactly
                // once.
                return new EmailConfirmationViewModel((UserRepository) component.userRepositoryProvider.get());
            }
            case 6: {
                // Reads network state, order repository, currency formatter, resources and user
                // repository. Id 21 reads the same set in the same relative order, minus the
                // currency formatter.
                return new InvoicesViewModel((NetworkStateHolder) component.networkStateHolderProvider.get(),
                        (OrderRepository) component.orderRepositoryProvider.get(),
                        (CurrencyFormatter) component.currencyFormatterProvider.get(),
                        (ResourcesProvider) component.resourcesProviderProvider.get(),
                        (UserRepository) component.userRepositoryProvider.get());
            }
            case 7: {
                // Three providers, with analytics asked last, so a failure in the resources or
                // metadata provider happens before analytics is touched. Unlike id 8, this branch
                // reads no locationProviderProvider.
                return new LocationConsentViewModel((ResourcesProvider) component.resourcesProviderProvider.get(),
                        (SystemMetadataRepository) component.systemMetadataRepositoryProvider.get(),
                        (Analytics) component.analyticsProvider.get());
            }
            case 8: {
                // Ids 8, 9 and 49 take the application from component.appModule through
                // ApplicationHolder.get, then pass it through Preconditions.checkNotNull. Java
                // evaluates arguments left to right, so this lookup runs before any provider in
                // the same list is asked. If it throws, no other dependency for that view model is
                // fetched.
                return new LocationViewModel(Preconditions.checkNotNull(ApplicationHolder.get(component.appModule.application)),
                        (LocationProvider) component.locationProviderProvider.get(),
                        (UserRepository) component.userRepositoryProvider.get());
            }
            // The only branch that reads routerProvider. Its value is cast to domain.Synchroniser,
            // written with its full package because that type is not among the imports. It also
            // reads sharedPreferencesProvider, which only ids 9 and 49 use. The constructor
            // receives eleven arguments, with the application first.
            case 9: {
                return new MainViewModel(Preconditions.checkNotNull(ApplicationHolder.get(component.appModule.application)),
                        (PreferencesRepository) component.preferencesRepositoryProvider.get(),
                        (NetworkStateHolder) component.networkStateHolderProvider.get(),
                        (AuthErrorHandler) component.authErrorHandlerProvider.get(),
                        (SharedPreferences) component.sharedPreferencesProvider.get(),
                        (domain.Synchroniser) component.routerProvider.get(),
                        (AuthTokenStore) component.authTokenStoreProvider.get(),
                        (UserRepository) component.userRepositoryProvider.get(),
                        (SystemMetadataRepository) component.systemMetadataRepositoryProvider.get(),
                        (TripRepository) component.tripRepositoryProvider.get(),
                        (VehicleRepository) component.vehicleRepositoryProvider.get());
            }
            // Fourteen providers are asked here, as many as id 51, while id 49 asks the same count
            // plus the application lookup. The constructor receives three view-model-typed
            // dependencies from the component: StationDetailViewModel, TripStatusViewModel and
            // StationViewModel. The tripStatusViewModelProvider value also goes to id 50.
            case 10: {
                // StationDetailViewModel and TripStatusViewModel come from component providers in
                // app.evberen; this switch does not build them. StationDetailViewModel is a
                // different class from StationDetailsViewModel, which this switch builds at id 39.
                return new MapViewModel((PreferencesRepository) component.preferencesRepositoryProvider.get(),
                        (FeatureToggleManager) component.featureToggleManagerProvider.get(),
                        (StationDetailViewModel) component.stationDetailViewModelProvider.get(),
                        (TripStatusViewModel) component.tripStatusViewModelProvider.get(),
                        (NetworkStateHolder) component.networkStateHolderProvider.get(),
                        (LocationProvider) component.locationProviderProvider.get(),
                        (StationViewModel) component.stationViewModelProvider.get(),
                        (ResourcesProvider) component.resourcesProviderProvider.get(),
                        (SystemMetadataRepository) component.systemMetadataRepositoryProvider.get(),
                        (TripRepository) component.tripRepositoryProvider.get(),
                        (UserRepository) component.userRepositoryProvider.get(),
                        (VehicleRepository) component.vehicleRepositoryProvider.get(),
                        (AreaRepository) component.areaRepositoryProvider.get(),
                        (CurrencyFormatter) component.currencyFormatterProvider.get());
            }
            // Ids 11, 12 and 13 each take exactly the resources provider and then the user
            // repository, in that order.
            case 11: {
                return new MilanAtmCardViewModel((ResourcesProvider) component.resourcesProviderProvider.get(),
                        (UserRepository) component.userRepositoryProvider.get());
            }
            case 12: {
                return new ObosShareDayPassViewModel((ResourcesProvider) component.resourcesProviderProvider.get(),
                        (UserRepository) component.userRepositoryProvider.get());
            }
            case 13: {
                return new ObosViewModel((ResourcesProvider) component.resourcesProviderProvider.get(),
                        (UserRepository) component.userRepositoryProvider.get());
            }
            case 14: {
                return new OnboardingProfileBirthDateViewModel((UserRepository) component.userRepositoryProvider.get());
            }
            // Ids 15 and 16 both pass metadata and then the user repository. Id 17 keeps the user
            // repository but passes resources in place of metadata.
            case 15: {
                return new OnboardingProfileDataViewModel((SystemMetadataRepository) component.systemMetadataRepositoryProvider.get(),
                        (UserRepository) component.userRepositoryProvider.get());
            }
            case 16: {
                return new OnboardingProfileEmailViewModel((SystemMetadataRepository) component.systemMetadataRepositoryProvider.get(),
                        (UserRepository) component.userRepositoryProvider.get());
            }
            case 17: {
                return new OnboardingProfileGenderViewModel((ResourcesProvider) component.resourcesProviderProvider.get(),
                        (UserRepository) component.userRepositoryProvider.get());
            }
            case 18: {
                return new OnboardingProfileNameViewModel((UserRepository) component.userRepositoryProvider.get());
            }
            case 19: {
                return new OnboardingProfilePostalCodeViewModel((UserRepository) component.userRepositoryProvider.get());
            }
            // The second argument comes from holder, not component, so this view model depends on
            // the ViewModelComponent given at construction. Analytics is asked before the holder
            // field is read. With a null holder, the NullPointerException comes after analytics
            // and before metadata, the token store, the user repository and the auth error
            // handler.
            case 20: {
                return new OnboardingViewModel((Analytics) component.analyticsProvider.get(),
                        holder.lifecycleOwner,
                        (SystemMetadataRepository) component.systemMetadataRepositoryProvider.get(),
                        (AuthTokenStore) component.authTokenStoreProvider.get(),
                        (UserRepository) component.userRepositoryProvider.get(),
                        (AuthErrorHandler) component.authErrorHandlerProvider.get());
            }
            case 21: {
                return new OrdersInfoViewModel((NetworkStateHolder) component.networkStateHolderProvider.get(),
                        (OrderRepository) component.orderRepositoryProvider.get(),
                        (ResourcesProvider) component.resourcesProviderProvider.get(),
                        (UserRepository) component.userRepositoryProvider.get());
            }
            case 22: {
                // Asks seven providers. remoteDataSourceHolderProvider is read here and by ids 55
                // and 56 only.
                return new PaymentMethodViewModel((OrderRepository) component.orderRepositoryProvider.get(),
                        (ResourcesProvider) component.resourcesProviderProvider.get(),
                        (TripRepository) component.tripRepositoryProvider.get(),
                        (UserRepository) component.userRepositoryProvider.get(),
                        (RemoteDataSourceHolder) component.remoteDataSourceHolderProvider.get(),
                        (CurrencyFormatter) component.currencyFormatterProvider.get(),
                        (SystemMetadataRepository) component.systemMetadataRepositoryProvider.get());
            }
            case 23: {
                // Ids 23, 25, 31 and 44 call a no-argument constructor and read neither component
                // nor holder. Those four ids therefore still return a view model even when both
                // fields are null.
                return new PaymentWebViewModel();
            }
            case 24: {
                // Reads only systemMetadataRepositoryProvider. A failure there is the only way
                // this branch can fail, apart from the constructor itself.
                return new PaymentWrapperViewModel((SystemMetadataRepository) component.systemMetadataRepositoryProvider.get());
            }
            case 25: {
                return new PaymentsBottomSheetViewModel();
            }
            case 26: {
                // Takes holder.lifecycleOwner in fifth place. If holder is null, the
                // NullPointerException comes after the network state, token store, user and
                // product providers have been asked, and before resources, analytics and metadata
                // are.
                return new PhoneAuthViewModel((NetworkStateHolder) component.networkStateHolderProvider.get(),
                        (AuthTokenStore) component.authTokenStoreProvider.get(),
                        (UserRepository) component.userRepositoryProvider.get(),
                        (ProductRepository) component.productRepositoryProvider.get(),
                        holder.lifecycleOwner,
                        (ResourcesProvider) component.resourcesProviderProvider.get(),
                        (Analytics) component.analyticsProvider.get(),
                        (SystemMetadataRepository) component.systemMetadataRepositoryProvider.get());
            }
            case 27: {
                // Resources first, then metadata, and nothing else is read for this id.
                return new PrePauseInfoViewModel((ResourcesProvider) component.resourcesProviderProvider.get(),
                        (SystemMetadataRepository) component.systemMetadataRepositoryProvider.get());
            }
            case 28: {
                // pricingHelperProvider is read here and by ids 35, 39, 49 and 51. This branch
                // also reads the feature toggle manager, which id 29 does not.
                return new ProductDetailsViewModel((ProductRepository) component.productRepositoryProvider.get(),
                        (FeatureToggleManager) component.featureToggleManagerProvider.get(),
                        (CurrencyFormatter) component.currencyFormatterProvider.get(),
                        (PricingHelper) component.pricingHelperProvider.get(),
                        (ResourcesProvider) component.resourcesProviderProvider.get());
            }
            case 29: {
                // Unlike id 28, it reads authTokenStoreProvider and metadata but not the pricing
                // helper or the feature toggle manager. It asks five providers in all.
                return new ProductsViewModel((ProductRepository) component.productRepositoryProvider.get(),
                        (SystemMetadataRepository) component.systemMetadataRepositoryProvider.get(),
                        (AuthTokenStore) component.authTokenStoreProvider.get(),
                        (CurrencyFormatter) component.currencyFormatterProvider.get(),
                        (ResourcesProvider) component.resourcesProviderProvider.get());
            }
            case 30: {
                // Three providers: metadata, trip repository and user repository, in that order.
                return new ProfileEditViewModel((SystemMetadataRepository) component.systemMetadataRepositoryProvider.get(),
                        (TripRepository) component.tripRepositoryProvider.get(),
                        (UserRepository) component.userRepositoryProvider.get());
            }
            case 31: {
                return new ProfileNotificationsViewModel();
            }
            case 32: {
                // phoneNumberFormatterProvider is read here and by id 37 only. Six providers are
                // asked, starting with network state.
                return new ProfileViewModel((NetworkStateHolder) component.networkStateHolderProvider.get(),
                        (ResourcesProvider) component.resourcesProviderProvider.get(),
                        (PhoneNumberFormatter) component.phoneNumberFormatterProvider.get(),
                        (Analytics) component.analyticsProvider.get(),
                        (SystemMetadataRepository) component.systemMetadataRepositoryProvider.get(),
                        (UserRepository) component.userRepositoryProvider.get());
            }
            case 33: {
                // Asks the product repository, then the order repository, then network state. This
                // order differs from id 2, where network state is asked second.
                return new PurchasePartnerViewModel((ProductRepository) component.productRepositoryProvider.get(),
                        (OrderRepository) component.orderRepositoryProvider.get(),
                        (NetworkStateHolder) component.networkStateHolderProvider.get());
            }
            case 34: {
                // Reads only the vehicle repository and analytics, so no user, trip or resources
                // provider is asked for this id.
                return new ReportDamageViewModel((VehicleRepository) component.vehicleRepositoryProvider.get(),
                        (Analytics) component.analyticsProvider.get());
            }
            case 35: {
                // Combines the pricing helper with the station view model. Ids 39, 49 and 51 are
                // the other branches that read both.
                return new ReservationViewModel((ResourcesProvider) component.resourcesProviderProvider.get(),
                        (PricingHelper) component.pricingHelperProvider.get(),
                        (UserRepository) component.userRepositoryProvider.get(),
                        (StationViewModel) component.stationViewModelProvider.get(),
                        (SystemMetadataRepository) component.systemMetadataRepositoryProvider.get());
            }
            case 36: {
                // Reads the default dispatcher on every call and passes it through
                // Preconditions.checkNotNull. The view model gets whatever it
                // holds when get() runs. sessionCoordinatorProvider is read by no other branch.
                return new SelectCountryCodeViewModel((SessionCoordinator) component.sessionCoordinatorProvider.get(),
                        Preconditions.checkNotNull(Dispatchers.getDefault()));
            }
            case 37: {
                // Shares the phone number formatter with id 32. Unlike id 26, it takes no
                // lifecycleOwner from holder, so it does not depend on holder at all.
                return new SmsOtpAuthViewModel((NetworkStateHolder) component.networkStateHolderProvider.get(),
                        (Analytics) component.analyticsProvider.get(),
                        (PhoneNumberFormatter) component.phoneNumberFormatterProvider.get(),
                        (UserRepository) component.userRepositoryProvider.get(),
                        (AuthTokenStore) component.authTokenStoreProvider.get());
            }
            case 38: {
                // Three providers, with metadata asked before the token store and the user
                // repository. A metadata provider failure therefore surfaces before either of the
                // other two is reached.
                return new SplashViewModel((SystemMetadataRepository) component.systemMetadataRepositoryProvider.get(),
                        (AuthTokenStore) component.authTokenStoreProvider.get(),
                        (UserRepository) component.userRepositoryProvider.get());
            }
            case 39: {
                // Asks eleven providers, and the StationDetailViewModel provider comes last. A
                // failure there happens only after every other dependency for this id has been
                // fetched.
                return new StationDetailsViewModel((NetworkStateHolder) component.networkStateHolderProvider.get(),
                        (LocationProvider) component.locationProviderProvider.get(),
                        (StationViewModel) component.stationViewModelProvider.get(),
                        (ResourcesProvider) component.resourcesProviderProvider.get(),
                        (PricingHelper) component.pricingHelperProvider.get(),
                        (SystemMetadataRepository) component.systemMetadataRepositoryProvider.get(),
                        (TripRepository) component.tripRepositoryProvider.get(),
                        (UserRepository) component.userRepositoryProvider.get(),
                        (CurrencyFormatter) component.currencyFormatterProvider.get(),
                        (FeatureToggleManager) component.featureToggleManagerProvider.get(),
                        (StationDetailViewModel) component.stationDetailViewModelProvider.get());
            }
            case 40: {
                // Asks just two providers, the station view model first and then resources.
                return new StationsFilterViewModel((StationViewModel) component.stationViewModelProvider.get(),
                        (ResourcesProvider) component.resourcesProviderProvider.get());
            }
            case 41: {
                // Reads authTokenStoreProvider alongside the station view model and trip
                // repository. Like id 41 itself, it asks no resources provider.
                return new StationsListViewModel((NetworkStateHolder) component.networkStateHolderProvider.get(),
                        (LocationProvider) component.locationProviderProvider.get(),
                        (AuthTokenStore) component.authTokenStoreProvider.get(),
                        (StationViewModel) component.stationViewModelProvider.get(),
                        (TripRepository) component.tripRepositoryProvider.get(),
                        (UserRepository) component.userRepositoryProvider.get());
            }
            case 42: {
                // This branch and id 43 both read authErrorHandlerProvider, together with network
                // state and the user repository. Here the error handler is the third of five
                // providers asked.
                return new TermsUpdatedViewModel((NetworkStateHolder) component.networkStateHolderProvider.get(),
                        (Analytics) component.analyticsProvider.get(),
                        (AuthErrorHandler) component.authErrorHandlerProvider.get(),
                        (SystemMetadataRepository) component.systemMetadataRepositoryProvider.get(),
                        (UserRepository) component.userRepositoryProvider.get());
            }
            case 43: {
                // Six providers, with network state first and resources last. The token store is
                // asked after the auth error handler.
                return new TripHistoryViewModel((NetworkStateHolder) component.networkStateHolderProvider.get(),
                        (UserRepository) component.userRepositoryProvider.get(),
                        (AuthErrorHandler) component.authErrorHandlerProvider.get(),
                        (AuthTokenStore) component.authTokenStoreProvider.get(),
                        (TripRepository) component.tripRepositoryProvider.get(),
                        (ResourcesProvider) component.resourcesProviderProvider.get());
            }
            case 44: {
                // No dependencies. Construction cannot fail on component or holder state.
                return new TripStateIllustrationViewModel();
            }
            case 45: {
                // Ids 45 and 48 ask the same four providers in the same order: station view model,
                // resources, metadata and trip repository. Id 46 asks only the first three of
                // them.
                return new TripStatePhysicalDockActionViewModel((StationViewModel) component.stationViewModelProvider.get(),
                        (ResourcesProvider) component.resourcesProviderProvider.get(),
                        (SystemMetadataRepository) component.systemMetadataRepositoryProvider.get(),
                        (TripRepository) component.tripRepositoryProvider.get());
            }
            case 46: {
                return new TripStateStartingViewModel((StationViewModel) component.stationViewModelProvider.get(),
                        (ResourcesProvider) component.resourcesProviderProvider.get(),
                        (SystemMetadataRepository) component.systemMetadataRepositoryProvider.get());
            }
            case 47: {
                // Eight providers, with network state asked first and the trip repository last. Id
                // 47 is the only trip-state branch that reads the order repository, the currency
                // formatter and the user repository.
                return new TripStateSummaryViewModel((NetworkStateHolder) component.networkStateHolderProvider.get(),
                        (OrderRepository) component.orderRepositoryProvider.get(),
                        (StationViewModel) component.stationViewModelProvider.get(),
                        (ResourcesProvider) component.resourcesProviderProvider.get(),
                        (CurrencyFormatter) component.currencyFormatterProvider.get(),
                        (SystemMetadataRepository) component.systemMetadataRepositoryProvider.get(),
                        (UserRepository) component.userRepositoryProvider.get(),
                        (TripRepository) component.tripRepositoryProvider.get());
            }
            case 48: {
                return new TripStateVirtualDockActionViewModel((StationViewModel) component.stationViewModelProvider.get(),
                        (ResourcesProvider) component.resourcesProviderProvider.get(),
                        (SystemMetadataRepository) component.systemMetadataRepositoryProvider.get(),
                        (TripRepository) component.tripRepositoryProvider.get());
            }
            case 49: {
                // Fifteen arguments, the most of any branch: the application taken from appModule
                // followed by fourteen providers. Only this id and id 9 combine the application
                // lookup with sharedPreferencesProvider.
                return new TripViewModel(Preconditions.checkNotNull(ApplicationHolder.get(component.appModule.application)),
                        (NetworkStateHolder) component.networkStateHolderProvider.get(),
                        (SharedPreferences) component.sharedPreferencesProvider.get(),
                        (Analytics) component.analyticsProvider.get(),
                        (LocationProvider) component.locationProviderProvider.get(),
                        (StationViewModel) component.stationViewModelProvider.get(),
                        (FeatureToggleManager) component.featureToggleManagerProvider.get(),
                        (AuthErrorHandler) component.authErrorHandlerProvider.get(),
                        (ResourcesProvider) component.resourcesProviderProvider.get(),
                        (PricingHelper) component.pricingHelperProvider.get(),
                        (SystemMetadataRepository) component.systemMetadataRepositoryProvider.get(),
                        (TripRepository) component.tripRepositoryProvider.get(),
                        (UserRepository) component.userRepositoryProvider.get(),
                        (AreaRepository) component.areaRepositoryProvider.get(),
                        (CurrencyFormatter) component.currencyFormatterProvider.get());
            }
            case 50: {
                // Reads tripStatusViewModelProvider, which it shares with id 10, but neither the
                // station view model nor StationDetailViewModel provider. Nine providers are asked
                // in all.
                return new VehicleBottomSheetViewModel((NetworkStateHolder) component.networkStateHolderProvider.get(),
                        (LocationProvider) component.locationProviderProvider.get(),
                        (VehicleRepository) component.vehicleRepositoryProvider.get(),
                        (SystemMetadataRepository) component.systemMetadataRepositoryProvider.get(),
                        (FeatureToggleManager) component.featureToggleManagerProvider.get(),
                        (UserRepository) component.userRepositoryProvider.get(),
                        (TripStatusViewModel) component.tripStatusViewModelProvider.get(),
                        (CurrencyFormatter) component.currencyFormatterProvider.get(),
                        (ResourcesProvider) component.resourcesProviderProvider.get());
            }
            case 51: {
                // Asks fourteen providers and does no application lookup. Against id 49, it reads
                // the vehicle repository in place of shared preferences, and it asks the feature
                // toggle manager near the end rather than in the middle of the list.
                return new VehicleDetailsViewModel((NetworkStateHolder) component.networkStateHolderProvider.get(),
                        (Analytics) component.analyticsProvider.get(),
                        (LocationProvider) component.locationProviderProvider.get(),
                        (StationViewModel) component.stationViewModelProvider.get(),
                        (AuthErrorHandler) component.authErrorHandlerProvider.get(),
                        (ResourcesProvider) component.resourcesProviderProvider.get(),
                        (PricingHelper) component.pricingHelperProvider.get(),
                        (SystemMetadataRepository) component.systemMetadataRepositoryProvider.get(),
                        (TripRepository) component.tripRepositoryProvider.get(),
                        (UserRepository) component.userRepositoryProvider.get(),
                        (VehicleRepository) component.vehicleRepositoryProvider.get(),
                        (FeatureToggleManager) component.featureToggleManagerProvider.get(),
                        (AreaRepository) component.areaRepositoryProvider.get(),
                        (CurrencyFormatter) component.currencyFormatterProvider.get());
            }
            case 52: {
    // Reads the product repository, analytics and resources. Id 53 reads the product repository
    // and resources but not analytics.
    return new VoucherCodeInputViewModel((ProductRepository) component.productRepositoryProvider.get(),
                        (Analytics) component.analyticsProvider.get(),
                        (ResourcesProvider) component.resourcesProviderProvider.get());
            }
            case 53: {
                return new VoucherCodeValidViewModel((ProductRepository) component.productRepositoryProvider.get(),
                        (ResourcesProvider) component.resourcesProviderProvider.get());
            }
            case 54: {
                // Reads the user repository, the currency formatter and resources, in that order.
                return new WalletTopUpSuccessViewModel((UserRepository) component.userRepositoryProvider.get(),
                        (CurrencyFormatter) component.currencyFormatterProvider.get(),
                        (ResourcesProvider) component.resourcesProviderProvider.get());
            }
            case 55: {
                // Seven providers, with the remote data source holder first. Id 56 reads only two
                // of these, the remote data source holder and the currency formatter.
                return new WalletTopUpViewModel((RemoteDataSourceHolder) component.remoteDataSourceHolderProvider.get(),
                        (UserRepository) component.userRepositoryProvider.get(),
                        (OrderRepository) component.orderRepositoryProvider.get(),
                        (Analytics) component.analyticsProvider.get(),
                        (ResourcesProvider) component.resourcesProviderProvider.get(),
                        (CurrencyFormatter) component.currencyFormatterProvider.get(),
                        (SystemMetadataRepository) component.systemMetadataRepositoryProvider.get());
            }
            case 56: {
                return new WalletTransactionsViewModel((RemoteDataSourceHolder) component.remoteDataSourceHolderProvider.get(),
                        (CurrencyFormatter) component.currencyFormatterProvider.get());
            }
            case 57: {
                // languageSettingsProvider is read here and by no other branch. The preferences
                // repository is also read by ids 9 and 10.
                return new WelcomeViewModel((NetworkStateHolder) component.networkStateHolderProvider.get(),
                        (SystemMetadataRepository) component.systemMetadataRepositoryProvider.get(),
                        (LanguageSettings) component.languageSettingsProvider.get(),
                        (PreferencesRepository) component.preferencesRepositoryProvider.get());
            }
            default: {
                // Any id outside 0 to 57 ends here. For example, viewModelId 58 throws an
                // AssertionError whose message is "58". AssertionError is an Error, not an
                // Exception, so a catch (Exception e) around get() will not catch it.
                throw new AssertionError(viewModelId);
            }
        }
    }
}
