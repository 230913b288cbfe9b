/*
 * Fragment-level component that pairs the application component with a ViewModelRegistry. It
 * declares itself as each screen's injector interface, as Hilt's FragmentComponent, and as Hilt's
 * fragment entry point for view-model factories. Its only shown behavior is
 * getHiltInternalFactoryFactory, which forwards to the registry given to the constructor, so that
 * registry decides which factories a fragment's view models come from.
 */
package app.graphql;

import app.viewmodel.ViewModelBinding;
import generated.ComponentMarker;
import app.about.AboutInjector;
import cards.WalletInjector;
import onboarding.OnboardingInjector;
import onboarding.OnboardingStepInjector;
import ui.smscode.SmsCodeInjector;
import ui.onboarding.OnboardingUiInjector;
import mapview.MapInjector;
import overview.OverviewInjector;
import detail.DetailInjector;
import listing.ListInjector;
import legal.TermsInjector;
import app.map.MapScreenInjector;
import screens.InjectorN;
import screens.InjectorS;
import screens.InjectorY;
import screens.InjectorB;
import screens.InjectorE;
import screens.InjectorH;
import panels.InjectorD;
import panels.InjectorG;
import app.fragment.FragmentInjector;
import app.profile.ui.ProfileInjectorD;
import app.profile.ui.ProfileInjectorN;
import account.AccountInjector;
import app.profile.edit.ProfileEditInjector;
import settings.SettingsInjector;
import app.profile.payments.ProfileFragmentComponent;
import app.profile.payments.SettingsFragmentComponent;
import app.profile.payments.FragmentComponentEntryPoint;
import app.profile.payments.ReceiptFragmentComponent;
import app.profile.payments.PaymentsInjectorU;
import ui.wallet.WalletInjectorH;
import ui.wallet.WalletInjectorJ;
import app.purchase.PurchaseInjectorI;
import app.purchase.PurchaseInjectorY;
import app.purchase.PurchaseInjectorW;
import app.purchase.PurchaseInjectorF;
import app.purchase.PurchaseInjectorX;
import app.purchase.PurchaseInjectorD;
import support.SupportInjectorC;
import support.SupportInjectorM;
import help.HelpInjector;
import app.station.StationInjectorL;
import app.stationlist.StationListInjectorI;
import app.stationlist.StationListInjectorV;
import app.ui.terms.TermsInjectorE;
import app.trip.TripInjectorB;
import app.trip.TripInjectorM;
import app.trip.TripInjectorQ;
import app.trip.TripInjectorW;
import app.trip.TripInjectorC0;
import app.trip.TripInjectorH0;
import app.trip.TripInjectorS0;
import app.trip.TripInjectorW0;
import triphistory.TripHistoryInjector;
import app.ui.vehicle.VehicleInjectorF;
import app.ui.vehicle.VehicleInjectorT;

/**
 * Declaring an interface here lets an instance of this class be passed wherever that injector type
 * is expected; the class body adds only the factory lookup below.
 */
public final class FragmentComponent implements
        ViewModelBinding,
        ComponentMarker,
        AboutInjector,
        WalletInjector,
        OnboardingInjector,
        OnboardingStepInjector,
        SmsCodeInjector,
        OnboardingUiInjector,
        MapInjector,
        OverviewInjector,
        DetailInjector,
        ListInjector,
        TermsInjector,
        MapScreenInjector,
        InjectorN,
        InjectorS,
        InjectorY,
        InjectorB,
        InjectorE,
        InjectorH,
        InjectorD,
        InjectorG,
        FragmentInjector,
        ProfileInjectorD,
        ProfileInjectorN,
        AccountInjector,
        ProfileEditInjector,
        SettingsInjector,
        ProfileFragmentComponent,
        SettingsFragmentComponent,
        FragmentComponentEntryPoint,
        ReceiptFragmentComponent,
        PaymentsInjectorU,
        WalletInjectorH,
        WalletInjectorJ,
        PurchaseInjectorI,
        PurchaseInjectorY,
        PurchaseInjectorW,
        PurchaseInjectorF,
        PurchaseInjectorX,
        PurchaseInjectorD,
        SupportInjectorC,
        SupportInjectorM,
        HelpInjector,
        StationInjectorL,
        StationListInjectorI,
        StationListInjectorV,
        TermsInjectorE,
        TripInjectorB,
        TripInjectorM,
        TripInjectorQ,
        TripInjectorW,
        TripInjectorC0,
        TripInjectorH0,
        TripInjectorS0,
        TripInjectorW0,
        TripHistoryInjector,
        VehicleInjectorF,
        VehicleInjectorT, dagger.hilt.android.components.FragmentComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint {
    // Read on every factory lookup, so it must be non-null by the time a fragment asks for its
    // view-model factories. It is stored as passed.
    public final ViewModelRegistry scope;
    // The link back to the application-wide graph; it is the same object given to the constructor,
    // not a copy.
    public final AppComponent appComponent;

    // Neither argument is checked for null; a null scope surfaces only as a NullPointerException
    // inside getHiltInternalFactoryFactory.
    public FragmentComponent(AppComponent appComponent, ViewModelRegistry scope) {
        this.appComponent = appComponent;
        this.scope = scope;
    }

    /** The fragment's view models come from the same factories as its activity's. */
    @Override
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Forwards on each call without caching, so the result is whatever the registry returns at
        // that moment. Fragments built over the same registry get factories from the same source.
        return scope.getHiltInternalFactoryFactory();
    }
}
