/*
 * Activity-scoped Hilt component that holds the app and activity components and hands out fragment
 * components and view-model factories built over them. viewModelFactory assembles an ordered set
 * of 58 view-model class names and wraps it, together with both components, in AreasEntity
 * objects. getHiltInternalFactoryFactory reads that set back and gives it to Hilt along with a
 * builder that creates ViewModelComponent instances. fragmentComponentBuilder makes
 * FragmentComponent instances from the app component and this registry. Nothing is cached, so each
 * call rebuilds its objects.
 */
package app.graphql;

import app.tags.AreasEntity;
import androidx.fragment.app.Fragment;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import androidx.lifecycle.SavedStateHandle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import generated.ComponentMarker;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Implements the Hilt activity component and its fragment and view-model entry points, so Hilt can
 * ask this object for both builders.
 */
public final class ViewModelRegistry implements dagger.hilt.android.components.ActivityComponent, ComponentMarker, FragmentComponentManager.FragmentComponentBuilderEntryPoint, DefaultViewModelFactories.ActivityEntryPoint {
    /**
     * App-level component, passed to every fragment and view-model component built here.
     */
    public final AppComponent appDependencies;
    /**
     * Refers to this same instance.
     */
    public final ViewModelRegistry self = this;
    /**
     * Activity-level component, given with appDependencies to each ViewModelComponent and to the
     * inner AreasEntity.
     */
    public final ActivityComponent viewModelDependencies;

    public ViewModelRegistry(AppComponent appComponent, ActivityComponent activityComponent) {
        this.appDependencies = appComponent;
        this.viewModelDependencies = activityComponent;
    }

    // Class names of every view model this scope can create, paired with the builder for their dependencies
    public final AreasEntity viewModelFactory() {
        // Together with the six entries set below, the list runs in alphabetical order of simple
        // class name.
        String[] viewModelKeys = {"no.talrebex.jalritia.ui.profile.payments.InvoicesViewModel",
                "no.talrebex.jalritia.ui.location.LocationConsentViewModel",
                "no.talrebex.jalritia.ui.location.LocationViewModel",
                "no.talrebex.jalritia.ui.main.MainViewModel",
                "no.talrebex.jalritia.ui.map.MapViewModel",
                "no.talrebex.jalritia.ui.profile.partner.MilanAtmCardViewModel",
                "no.talrebex.jalritia.ui.partner.obos.ObosShareDayPassViewModel",
                "no.talrebex.jalritia.ui.partner.obos.ObosViewModel",
                "no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileBirthDateViewModel",
                "no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileDataViewModel",
                "no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileEmailViewModel",
                "no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileGenderViewModel",
                "no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileNameViewModel",
                "no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfilePostalCodeViewModel",
                "no.talrebex.jalritia.ui.onboarding.OnboardingViewModel",
                "no.talrebex.jalritia.ui.profile.payments.OrdersInfoViewModel",
                "no.talrebex.jalritia.ui.profile.payments.PaymentMethodViewModel",
                "no.talrebex.jalritia.ui.payment.PaymentWebViewModel",
                "no.talrebex.jalritia.ui.profile.payments.PaymentWrapperViewModel",
                "no.talrebex.jalritia.ui.custom.PaymentsBottomSheetViewModel",
                "no.talrebex.jalritia.ui.authentication.phone.PhoneAuthViewModel",
                "no.talrebex.jalritia.ui.infoscreens.PrePauseInfoViewModel",
                "no.talrebex.jalritia.ui.purchase.ProductDetailsViewModel",
                "no.talrebex.jalritia.ui.purchase.ProductsViewModel",
                "no.talrebex.jalritia.ui.profile.edit.ProfileEditViewModel",
                "no.talrebex.jalritia.ui.profile.notifications.ProfileNotificationsViewModel",
                "no.talrebex.jalritia.ui.profile.ProfileViewModel",
                "no.talrebex.jalritia.ui.purchase.PurchasePartnerViewModel",
                "no.talrebex.jalritia.ui.reportdamage.ReportDamageViewModel",
                "no.talrebex.jalritia.ui.reservation.ReservationViewModel",
                "no.talrebex.jalritia.ui.authentication.phone.SelectCountryCodeViewModel",
                "no.talrebex.jalritia.ui.authentication.smscode.SmsOtpAuthViewModel",
                "no.talrebex.jalritia.ui.splash.SplashViewModel",
                "no.talrebex.jalritia.ui.station.detail.StationDetailsViewModel",
                "no.talrebex.jalritia.ui.station.list.StationsFilterViewModel",
                "no.talrebex.jalritia.ui.station.list.StationsListViewModel",
                "no.talrebex.jalritia.ui.terms.TermsUpdatedViewModel",
                "no.talrebex.jalritia.ui.triphistory.TripHistoryViewModel",
                "no.talrebex.jalritia.ui.trip.TripStateIllustrationViewModel",
                "no.talrebex.jalritia.ui.trip.TripStatePhysicalDockActionViewModel",
                "no.talrebex.jalritia.ui.trip.TripStateStartingViewModel",
                "no.talrebex.jalritia.ui.trip.TripStateSummaryViewModel",
                "no.talrebex.jalritia.ui.trip.TripStateVirtualDockActionViewModel",
                "no.talrebex.jalritia.ui.trip.TripViewModel",
                "no.talrebex.jalritia.ui.vehicle.VehicleBottomSheetViewModel",
                "no.talrebex.jalritia.ui.vehicle.VehicleDetailsViewModel",
                "no.talrebex.jalritia.ui.purchase.VoucherCodeInputViewModel",
                "no.talrebex.jalritia.ui.purchase.VoucherCodeValidViewModel",
                "no.talrebex.jalritia.ui.profile.wallet.WalletTopUpSuccessViewModel",
                "no.talrebex.jalritia.ui.profile.wallet.WalletTopUpViewModel",
                "no.talrebex.jalritia.ui.profile.payments.WalletTransactionsViewModel",
                "no.talrebex.jalritia.ui.authentication.welcome.WelcomeViewModel"};
        // 58 is 6 names set one by one plus the 52 copied in. Adding a view model means raising
        // this size, the arraycopy length and the size of the key set together.
        Object[] allKeys = new Object[58];
        // Slots 0 to 5 are filled here and slots 6 to 57 by the copy below, so the array ends with
        // no null entries.
        allKeys[0] = "no.talrebex.jalritia.ui.about.AboutViewModel";
        allKeys[1] = "no.talrebex.jalritia.ui.profile.deactivate.AccountDeactivationViewModel";
        allKeys[2] = "no.talrebex.jalritia.ui.purchase.BeforeYouPayViewModel";
        allKeys[3] = "no.talrebex.jalritia.ui.purchase.BeforeYouRedeemViewModel";
        allKeys[4] = "no.talrebex.jalritia.ui.profile.CurrentSubscriptionViewModel";
        allKeys[5] = "no.talrebex.jalritia.ui.emailconfirmation.EmailConfirmationViewModel";
        // Copies all 52 entries of viewModelKeys starting at slot 6. A length larger than the
        // source or than the 52 remaining slots would throw IndexOutOfBoundsException.
        System.arraycopy(viewModelKeys, 0, allKeys, 6, 52);
        // LinkedHashSet keeps the array order and drops repeats. Since all 58 names differ, the
        // set has 58 entries, and the wrapper makes it read-only for callers such as
        // getHiltInternalFactoryFactory.
        Set<Object> keySet = Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(allKeys)));
        ActivityComponent activityComponent = this.viewModelDependencies;
        AppComponent appComponent = this.appDependencies;
        // Both components go into one AreasEntity, which is then wrapped with the key set in a
        // second one. Of the outer object, only getKeySet is read in this class.
        AreasEntity componentBuilder = new AreasEntity(appComponent, 9, activityComponent);
        return new AreasEntity(keySet, 13, componentBuilder);
    }

    /** Hilt's fragment component builder: each fragment of the activity gets a component over this one. */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        // A new anonymous builder is made on each call, and it holds no state of its own.
        return new FragmentComponentBuilder() {
            @Override
            public FragmentComponentBuilder fragment(Fragment fragment) {
                // The fragment is not stored, so build() gives the same kind of component whatever
                // fragment was passed.
                return this;
            }

            @Override
            public dagger.hilt.android.components.FragmentComponent build() {
                // Each build makes a new FragmentComponent from the app component and this
                // registry.
                return new FragmentComponent(appDependencies, ViewModelRegistry.this);
            }
        };
    }

    /** Hilt's view-model factories: the listed view models come from a view-model component each. */
    @Override
    @SuppressWarnings("unchecked")
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // The double cast turns Set<Object> into Set<String> without a check; this holds because
        // every key added in viewModelFactory is a String. The call also rebuilds the whole key
        // set.
        Set<String> keys = (Set<String>) (Set<?>) viewModelFactory().getKeySet();
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(keys, new ViewModelComponentBuilder() {
            // Stays null until savedStateHandle() is called, and build() passes whatever is held
            // at that moment.
            private SavedStateHandle savedStateHandle;

            @Override
            public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
                this.savedStateHandle = handle;
                return this;
            }

            @Override
            public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
                return this;
            }

            @Override
            public dagger.hilt.android.components.ViewModelComponent build() {
                // Each build returns a new component, and the key set is assigned after
                // construction. Every component this builder makes shares the same set.
                ViewModelComponent component = new ViewModelComponent(appDependencies, viewModelDependencies, savedStateHandle);
                component.viewModelKeys = keys;
                return component;
            }
        });
    }
}
