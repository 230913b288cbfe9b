/*
 * View-model component. From the application component and a SavedStateHandle, it creates 58
 * AppViewModelProviders with ids 0 through 57 and repeats them under descriptive names. Each
 * provider is given the application component, this component and its id. getHiltViewModelMap
 * pairs the class names in viewModelKeys with these providers by position, so the nth name gets
 * the provider with id n; the assisted map is always empty. The handle is kept twice, as
 * savedStateHandle and lifecycleOwner.
 */
package app.graphql;

import androidx.lifecycle.SavedStateHandle;
import app.viewmodel.ViewModelInjector;
import androidx.lifecycle.ViewModel;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import generated.ComponentMarker;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import javax.inject.Provider;

/**
 * Implements Hilt's ViewModelFactoriesEntryPoint; the two map getters at the bottom are what that
 * entry point exposes.
 */
public final class ViewModelComponent implements ViewModelInjector, ComponentMarker, dagger.hilt.android.components.ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    /**
     * The handle passed to the constructor. lifecycleOwner refers to the same object, so both
     * fields see the same saved state.
     */
    public final SavedStateHandle savedStateHandle;

    /**
     * One provider per view-model id, created in the constructor with ids 0 to 57 in declaration
     * order, starting at slotB for id 0.
     */
    public final AppViewModelProvider slotB;
    public final AppViewModelProvider slotC;
    public final AppViewModelProvider slotD;
    public final AppViewModelProvider slotE;
    public final AppViewModelProvider slotF;
    public final AppViewModelProvider slotG;
    public final AppViewModelProvider slotH;
    public final AppViewModelProvider slotI;
    public final AppViewModelProvider slotJ;
    public final AppViewModelProvider slotK;
    public final AppViewModelProvider slotL;
    public final AppViewModelProvider slotM;
    public final AppViewModelProvider slotN;
    public final AppViewModelProvider slotO;
    public final AppViewModelProvider slotP;
    public final AppViewModelProvider slotQ;
    public final AppViewModelProvider slotR;
    public final AppViewModelProvider slotS;
    public final AppViewModelProvider slotT;
    public final AppViewModelProvider slotU;
    public final AppViewModelProvider slotV;
    public final AppViewModelProvider slotW;
    public final AppViewModelProvider slotX;
    public final AppViewModelProvider slotY;
    public final AppViewModelProvider slotZ;

    public final AppViewModelProvider slotUpperA;
    public final AppViewModelProvider slotUpperB;
    public final AppViewModelProvider slotUpperC;
    public final AppViewModelProvider slotUpperD;
    public final AppViewModelProvider slotUpperE;
    public final AppViewModelProvider slotUpperF;
    public final AppViewModelProvider slotUpperG;
    public final AppViewModelProvider slotUpperH;
    public final AppViewModelProvider slotUpperI;
    public final AppViewModelProvider slotUpperJ;
    public final AppViewModelProvider slotUpperK;

    public final AppViewModelProvider slotUpperL;
    public final AppViewModelProvider slotUpperM;
    public final AppViewModelProvider slotUpperN;
    public final AppViewModelProvider slotUpperO;
    public final AppViewModelProvider slotUpperP;
    public final AppViewModelProvider slotUpperQ;
    public final AppViewModelProvider slotUpperR;
    public final AppViewModelProvider slotUpperS;
    public final AppViewModelProvider slotUpperT;
    public final AppViewModelProvider slotUpperU;
    public final AppViewModelProvider slotUpperV;

    public final AppViewModelProvider slotUpperW;
    public final AppViewModelProvider slotUpperX;
    public final AppViewModelProvider slotUpperY;
    public final AppViewModelProvider slotUpperZ;
    public final AppViewModelProvider slotA0;
    public final AppViewModelProvider slotB0;
    public final AppViewModelProvider slotC0;
    public final AppViewModelProvider slotD0;
    public final AppViewModelProvider slotE0;
    public final AppViewModelProvider slotF0;
    /**
     * The last slot, id 57. A view model added after it would take id 58 and would also have to be
     * appended to the array inside getHiltViewModelMap, since that array lists the slots by hand.
     */
    public final AppViewModelProvider slotG0;

    // The providers under the names their readers use, in id order.
    public final AppViewModelProvider appVersionLabel;
    /**
     * Each descriptive field holds the same object as its slot, so any state a provider keeps is
     * shared between both names.
     */
    public final AppViewModelProvider deactivationType;
    public final AppViewModelProvider beforeYouPay;
    public final AppViewModelProvider beforeYouRedeem;
    public final AppViewModelProvider currentSubscription;
    public final AppViewModelProvider emailConfirmation;
    public final AppViewModelProvider invoices;
    public final AppViewModelProvider locationConsent;
    public final AppViewModelProvider location;
    public final AppViewModelProvider main;
    public final AppViewModelProvider map;
    public final AppViewModelProvider partnerCard;
    public final AppViewModelProvider partnerShareDayPass;
    public final AppViewModelProvider partnerOffer;
    public final AppViewModelProvider onboardingProfileBirthDate;
    public final AppViewModelProvider onboardingProfileData;
    public final AppViewModelProvider onboardingProfileEmail;
    public final AppViewModelProvider onboardingProfileGender;
    public final AppViewModelProvider onboardingProfileName;
    public final AppViewModelProvider onboardingProfilePostalCode;
    public final AppViewModelProvider onboarding;
    public final AppViewModelProvider ordersInfo;
    public final AppViewModelProvider paymentMethod;
    public final AppViewModelProvider paymentWeb;
    public final AppViewModelProvider paymentWrapper;
    public final AppViewModelProvider paymentsBottomSheet;
    public final AppViewModelProvider phoneAuth;
    public final AppViewModelProvider prePauseInfo;
    public final AppViewModelProvider productDetails;
    public final AppViewModelProvider products;
    public final AppViewModelProvider profileEdit;
    public final AppViewModelProvider profileNotifications;
    public final AppViewModelProvider profile;
    public final AppViewModelProvider purchasePartner;
    public final AppViewModelProvider reportDamage;
    public final AppViewModelProvider reservation;
    public final AppViewModelProvider selectCountryCode;
    public final AppViewModelProvider smsOtpAuth;
    public final AppViewModelProvider splash;
    public final AppViewModelProvider stationDetails;
    public final AppViewModelProvider stationsFilter;
    public final AppViewModelProvider stationsList;
    public final AppViewModelProvider termsUpdated;
    public final AppViewModelProvider tripHistory;
    public final AppViewModelProvider tripStateIllustration;
    public final AppViewModelProvider tripStatePhysicalDockAction;
    public final AppViewModelProvider tripStateStarting;
    public final AppViewModelProvider tripStateSummary;
    public final AppViewModelProvider tripStateVirtualDockAction;
    public final AppViewModelProvider trip;
    public final AppViewModelProvider vehicleBottomSheet;
    public final AppViewModelProvider vehicleDetails;
    public final AppViewModelProvider voucherCodeInput;
    public final AppViewModelProvider voucherCodeValid;
    public final AppViewModelProvider walletTopUpSuccess;
    public final AppViewModelProvider walletTopUp;
    public final AppViewModelProvider walletTransactions;
    public final AppViewModelProvider welcome;
    /**
     * Assigned the constructor's handle as well, so it is another reference to savedStateHandle.
     */
    public final SavedStateHandle lifecycleOwner;

    /**
     * this escapes to every provider before the constructor finishes, so a provider that read this
     * component's fields at creation would find the slots created after it still null.
     */
    public ViewModelComponent(
            AppComponent appComponent,
            ActivityComponent activityComponent,
            SavedStateHandle savedStateHandle) {
        // Stored before any provider is created, so a provider that reads savedStateHandle from
        // this component during creation already finds it.
        this.savedStateHandle = savedStateHandle;
        // Ids run from 0 to 57 without gaps, in the same order getHiltViewModelMap lists the
        // slots, which is what lets that method pair names with providers by position.
        this.slotB = new AppViewModelProvider(appComponent, this, 0);
        this.slotC = new AppViewModelProvider(appComponent, this, 1);
        this.slotD = new AppViewModelProvider(appComponent, this, 2);
        this.slotE = new AppViewModelProvider(appComponent, this, 3);
        this.slotF = new AppViewModelProvider(appComponent, this, 4);
        this.slotG = new AppViewModelProvider(appComponent, this, 5);
        this.slotH = new AppViewModelProvider(appComponent, this, 6);
        this.slotI = new AppViewModelProvider(appComponent, this, 7);
        this.slotJ = new AppViewModelProvider(appComponent, this, 8);
        this.slotK = new AppViewModelProvider(appComponent, this, 9);
        this.slotL = new AppViewModelProvider(appComponent, this, 10);
        this.slotM = new AppViewModelProvider(appComponent, this, 11);
        this.slotN = new AppViewModelProvider(appComponent, this, 12);
        this.slotO = new AppViewModelProvider(appComponent, this, 13);
        this.slotP = new AppViewModelProvider(appComponent, this, 14);
        this.slotQ = new AppViewModelProvider(appComponent, this, 15);
        this.slotR = new AppViewModelProvider(appComponent, this, 16);
        this.slotS = new AppViewModelProvider(appComponent, this, 17);
        this.slotT = new AppViewModelProvider(appComponent, this, 18);
        this.slotU = new AppViewModelProvider(appComponent, this, 19);
        this.slotV = new AppViewModelProvider(appComponent, this, 20);
        this.slotW = new AppViewModelProvider(appComponent, this, 21);
        this.slotX = new AppViewModelProvider(appComponent, this, 22);
        this.slotY = new AppViewModelProvider(appComponent, this, 23);
        this.slotZ = new AppViewModelProvider(appComponent, this, 24);
        this.slotUpperA = new AppViewModelProvider(appComponent, this, 25);
        this.slotUpperB = new AppViewModelProvider(appComponent, this, 26);
        this.slotUpperC = new AppViewModelProvider(appComponent, this, 27);
        this.slotUpperD = new AppViewModelProvider(appComponent, this, 28);
        this.slotUpperE = new AppViewModelProvider(appComponent, this, 29);
        this.slotUpperF = new AppViewModelProvider(appComponent, this, 30);
        this.slotUpperG = new AppViewModelProvider(appComponent, this, 31);
        this.slotUpperH = new AppViewModelProvider(appComponent, this, 32);
        this.slotUpperI = new AppViewModelProvider(appComponent, this, 33);
        this.slotUpperJ = new AppViewModelProvider(appComponent, this, 34);
        this.slotUpperK = new AppViewModelProvider(appComponent, this, 35);
        this.slotUpperL = new AppViewModelProvider(appComponent, this, 36);
        this.slotUpperM = new AppViewModelProvider(appComponent, this, 37);
        this.slotUpperN = new AppViewModelProvider(appComponent, this, 38);
        this.slotUpperO = new AppViewModelProvider(appComponent, this, 39);
        this.slotUpperP = new AppViewModelProvider(appComponent, this, 40);
        this.slotUpperQ = new AppViewModelProvider(appComponent, this, 41);
        this.slotUpperR = new AppViewModelProvider(appComponent, this, 42);
        this.slotUpperS = new AppViewModelProvider(appComponent, this, 43);
        this.slotUpperT = new AppViewModelProvider(appComponent, this, 44);
        this.slotUpperU = new AppViewModelProvider(appComponent, this, 45);
        this.slotUpperV = new AppViewModelProvider(appComponent, this, 46);
        this.slotUpperW = new AppViewModelProvider(appComponent, this, 47);
        this.slotUpperX = new AppViewModelProvider(appComponent, this, 48);
        this.slotUpperY = new AppViewModelProvider(appComponent, this, 49);
        this.slotUpperZ = new AppViewModelProvider(appComponent, this, 50);
        this.slotA0 = new AppViewModelProvider(appComponent, this, 51);
        this.slotB0 = new AppViewModelProvider(appComponent, this, 52);
        this.slotC0 = new AppViewModelProvider(appComponent, this, 53);
        this.slotD0 = new AppViewModelProvider(appComponent, this, 54);
        this.slotE0 = new AppViewModelProvider(appComponent, this, 55);
        this.slotF0 = new AppViewModelProvider(appComponent, this, 56);
        this.slotG0 = new AppViewModelProvider(appComponent, this, 57);

        // Aliases, not new providers: appVersionLabel is slotB (id 0) and welcome is slotG0 (id
        // 57). Renaming or reordering here changes no id.
        this.appVersionLabel = this.slotB;
        this.deactivationType = this.slotC;
        this.beforeYouPay = this.slotD;
        this.beforeYouRedeem = this.slotE;
        this.currentSubscription = this.slotF;
        this.emailConfirmation = this.slotG;
        this.invoices = this.slotH;
        this.locationConsent = this.slotI;
        this.location = this.slotJ;
        this.main = this.slotK;
        this.map = this.slotL;
        this.partnerCard = this.slotM;
        this.partnerShareDayPass = this.slotN;
        this.partnerOffer = this.slotO;
        this.onboardingProfileBirthDate = this.slotP;
        this.onboardingProfileData = this.slotQ;
        this.onboardingProfileEmail = this.slotR;
        this.onboardingProfileGender = this.slotS;
        this.onboardingProfileName = this.slotT;
        this.onboardingProfilePostalCode = this.slotU;
        this.onboarding = this.slotV;
        this.ordersInfo = this.slotW;
        this.paymentMethod = this.slotX;
        this.paymentWeb = this.slotY;
        this.paymentWrapper = this.slotZ;
        this.paymentsBottomSheet = this.slotUpperA;
        this.phoneAuth = this.slotUpperB;
        this.prePauseInfo = this.slotUpperC;
        this.productDetails = this.slotUpperD;
        this.products = this.slotUpperE;
        this.profileEdit = this.slotUpperF;
        this.profileNotifications = this.slotUpperG;
        this.profile = this.slotUpperH;
        this.purchasePartner = this.slotUpperI;
        this.reportDamage = this.slotUpperJ;
        this.reservation = this.slotUpperK;
        this.selectCountryCode = this.slotUpperL;
        this.smsOtpAuth = this.slotUpperM;
        this.splash = this.slotUpperN;
        this.stationDetails = this.slotUpperO;
        this.stationsFilter = this.slotUpperP;
        this.stationsList = this.slotUpperQ;
        this.termsUpdated = this.slotUpperR;
        this.tripHistory = this.slotUpperS;
        this.tripStateIllustration = this.slotUpperT;
        this.tripStatePhysicalDockAction = this.slotUpperU;
        this.tripStateStarting = this.slotUpperV;
        this.tripStateSummary = this.slotUpperW;
        this.tripStateVirtualDockAction = this.slotUpperX;
        this.trip = this.slotUpperY;
        this.vehicleBottomSheet = this.slotUpperZ;
        this.vehicleDetails = this.slotA0;
        this.voucherCodeInput = this.slotB0;
        this.voucherCodeValid = this.slotC0;
        this.walletTopUpSuccess = this.slotD0;
        this.walletTopUp = this.slotE0;
        this.walletTransactions = this.slotF0;
        this.welcome = this.slotG0;
        this.lifecycleOwner = savedStateHandle;
    }

    /** The view models' class names in id order, as the activity's component lists them. */
    public Set<String> viewModelKeys = Collections.emptySet();

    /** Hilt's view-model map: each class name with the provider of the same id. */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        // The array lists the slots in id order, so providers[n] is the provider with id n:
        // providers[0] is slotB and providers[57] is slotG0.
        AppViewModelProvider[] providers = {slotB, slotC, slotD, slotE, slotF, slotG, slotH, slotI, slotJ, slotK,
                slotL, slotM, slotN, slotO, slotP, slotQ, slotR, slotS, slotT, slotU, slotV, slotW, slotX, slotY, slotZ,
                slotUpperA, slotUpperB, slotUpperC, slotUpperD, slotUpperE, slotUpperF, slotUpperG, slotUpperH,
                slotUpperI, slotUpperJ, slotUpperK, slotUpperL, slotUpperM, slotUpperN, slotUpperO, slotUpperP,
                slotUpperQ, slotUpperR, slotUpperS, slotUpperT, slotUpperU, slotUpperV, slotUpperW, slotUpperX,
                slotUpperY, slotUpperZ, slotA0, slotB0, slotC0, slotD0, slotE0, slotF0, slotG0};
        // A LinkedHashMap keeps insertion order, so the map iterates in the same order as
        // viewModelKeys.
        Map<String, Provider<ViewModel>> map = new LinkedHashMap<>();
        // Counts the names placed so far and doubles as the index of the next provider.
        int id = 0;
        // Pairing is purely positional. With keys iterating as name X then name Y, X gets slotB
        // (id 0) and Y gets slotC (id 1). Fewer than 58 names leave the later providers out of the
        // map, and a 59th name would index providers[58] and throw ArrayIndexOutOfBoundsException.
        for (String name : viewModelKeys) {
            @SuppressWarnings("unchecked")
            Provider<ViewModel> provider = (Provider<ViewModel>) (Provider<?>) providers[id++];
            // put's previous value is discarded; with unique names from a set there never is one.
            map.put(name, provider);
        }
        // A new map is built on every call, but it holds the same provider objects each time.
        return map;
    }

    @Override
    public Map<String, Object> getHiltViewModelAssistedMap() {
        // Always empty, so Hilt finds no assisted view-model factories in this component.
        return Collections.emptyMap();
    }
}
