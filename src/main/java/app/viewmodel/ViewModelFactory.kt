/*
 * Creates ViewModel instances for AndroidX ViewModelProvider and picks its path from kind. With
 * kind 0, source is an AreasEntity whose activity and app components, together with a
 * SavedStateHandle built from the CreationExtras, form a fresh ViewModelComponent. A map from
 * fully qualified class names to providers is then built, and the requested class name selects its
 * entry. A plain provider or an assisted factory plus a creation callback then produces the
 * instance, and combinations that contradict each other throw. Any other kind treats source as a
 * Context and returns a HiltWrapper built from the application-level component, whatever class was
 * asked for.
 */
package app.viewmodel

import builders.MapBuilder
import callbacks.CreationCallback
import collect.Checks
import collect.FixedMap
import app.graphql.ActivityComponent
import app.graphql.AppComponent
import app.graphql.ViewModelComponent
import inject.ApplicationHolder
import inject.EntryPoints
import javax.inject.Provider
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import app.tags.AreasEntity
import wrapper.HiltEntryPoint
import wrapper.HiltWrapper
import java.io.Closeable

/**
 * The runtime type of source must match kind: an AreasEntity for 0 and a Context for anything
 * else. Otherwise the casts inside create fail with ClassCastException.
 */
class ViewModelFactory(
    @JvmField val kind: Int,
    @JvmField val source: Any
) : ViewModelProvider.Factory {
  /**
   * Every call rebuilds the component and the provider map, so nothing is cached on the factory
   * between calls.
   */
  override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {

    return when (kind) {
      0 -> {
        // One lifecycle per created view model; its onCleared is wired up further down, after the
        // instance exists.
        val lifecycle = ViewModelLifecycle()
        // AndroidX throws here unless the extras carry the saved-state registry owner and
        // view-model store owner keys, which ViewModelProvider normally supplies.
        val savedStateHandle = extras.createSavedStateHandle()
        val entity = source as AreasEntity
        val activityComponent = entity.activityComponent as ActivityComponent
        val appComponent = entity.appComponent as AppComponent
        // Built per call, so each view model gets a component that holds its own SavedStateHandle.
        val viewModelComponent = ViewModelComponent(appComponent, activityComponent, savedStateHandle)
        // The object returned by this entry-point lookup is the source of every provider placed in
        // the map below.
        val viewModelC = EntryPoints.get(viewModelComponent, ViewModelMapEntryPoint::class.java) as ViewModelComponent

        Checks.checkNonNegative(58, "expectedSize")
        // Keys must equal Class.name of the requested view model. A class that is moved or renamed
        // without updating its key falls through to the missing-provider error.
        val viewModelMapKey = MapBuilder(58, 22).apply {
          // Each value comes from a property of viewModelC; supporting a new view model means
          // adding a key and value pair to this block.
          put("no.talrebex.jalritia.ui.about.AboutViewModel", viewModelC.appVersionLabel)
          put("no.talrebex.jalritia.ui.profile.deactivate.AccountDeactivationViewModel", viewModelC.deactivationType)
          put("no.talrebex.jalritia.ui.purchase.BeforeYouPayViewModel", viewModelC.beforeYouPay)
          put("no.talrebex.jalritia.ui.purchase.BeforeYouRedeemViewModel", viewModelC.beforeYouRedeem)
          put("no.talrebex.jalritia.ui.profile.CurrentSubscriptionViewModel", viewModelC.currentSubscription)
          put("no.talrebex.jalritia.ui.emailconfirmation.EmailConfirmationViewModel", viewModelC.emailConfirmation)
          put("no.talrebex.jalritia.ui.profile.payments.InvoicesViewModel", viewModelC.invoices)
          put("no.talrebex.jalritia.ui.location.LocationConsentViewModel", viewModelC.locationConsent)
          put("no.talrebex.jalritia.ui.location.LocationViewModel", viewModelC.location)
          put("no.talrebex.jalritia.ui.main.MainViewModel", viewModelC.main)
          put("no.talrebex.jalritia.ui.map.MapViewModel", viewModelC.map)
          put("no.talrebex.jalritia.ui.profile.partner.MilanAtmCardViewModel", viewModelC.partnerCard)
          put("no.talrebex.jalritia.ui.partner.obos.ObosShareDayPassViewModel", viewModelC.partnerShareDayPass)
          put("no.talrebex.jalritia.ui.partner.obos.ObosViewModel", viewModelC.partnerOffer)
          put("no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileBirthDateViewModel", viewModelC.onboardingProfileBirthDate)
          put("no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileDataViewModel", viewModelC.onboardingProfileData)
          put("no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileEmailViewModel", viewModelC.onboardingProfileEmail)
          put("no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileGenderViewModel", viewModelC.onboardingProfileGender)
          put("no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileNameViewModel", viewModelC.onboardingProfileName)
          put("no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfilePostalCodeViewModel", viewModelC.onboardingProfilePostalCode)
          put("no.talrebex.jalritia.ui.onboarding.OnboardingViewModel", viewModelC.onboarding)
          put("no.talrebex.jalritia.ui.profile.payments.OrdersInfoViewModel", viewModelC.ordersInfo)
          put("no.talrebex.jalritia.ui.profile.payments.PaymentMethodViewModel", viewModelC.paymentMethod)
          put("no.talrebex.jalritia.ui.payment.PaymentWebViewModel", viewModelC.paymentWeb)
          put("no.talrebex.jalritia.ui.profile.payments.PaymentWrapperViewModel", viewModelC.paymentWrapper)
          put("no.talrebex.jalritia.ui.custom.PaymentsBottomSheetViewModel", viewModelC.paymentsBottomSheet)
          put("no.talrebex.jalritia.ui.authentication.phone.PhoneAuthViewModel", viewModelC.phoneAuth)
          put("no.talrebex.jalritia.ui.infoscreens.PrePauseInfoViewModel", viewModelC.prePauseInfo)
          put("no.talrebex.jalritia.ui.purchase.ProductDetailsViewModel", viewModelC.productDetails)
          put("no.talrebex.jalritia.ui.purchase.ProductsViewModel", viewModelC.products)
          put("no.talrebex.jalritia.ui.profile.edit.ProfileEditViewModel", viewModelC.profileEdit)
          put("no.talrebex.jalritia.ui.profile.notifications.ProfileNotificationsViewModel", viewModelC.profileNotifications)
          put("no.talrebex.jalritia.ui.profile.ProfileViewModel", viewModelC.profile)
          put("no.talrebex.jalritia.ui.purchase.PurchasePartnerViewModel", viewModelC.purchasePartner)
          put("no.talrebex.jalritia.ui.reportdamage.ReportDamageViewModel", viewModelC.reportDamage)
          put("no.talrebex.jalritia.ui.reservation.ReservationViewModel", viewModelC.reservation)
          put("no.talrebex.jalritia.ui.authentication.phone.SelectCountryCodeViewModel", viewModelC.selectCountryCode)
          put("no.talrebex.jalritia.ui.authentication.smscode.SmsOtpAuthViewModel", viewModelC.smsOtpAuth)
          put("no.talrebex.jalritia.ui.splash.SplashViewModel", viewModelC.splash)
          put("no.talrebex.jalritia.ui.station.detail.StationDetailsViewModel", viewModelC.stationDetails)
          put("no.talrebex.jalritia.ui.station.list.StationsFilterViewModel", viewModelC.stationsFilter)
          put("no.talrebex.jalritia.ui.station.list.StationsListViewModel", viewModelC.stationsList)
          put("no.talrebex.jalritia.ui.terms.TermsUpdatedViewModel", viewModelC.termsUpdated)
          put("no.talrebex.jalritia.ui.triphistory.TripHistoryViewModel", viewModelC.tripHistory)
          put("no.talrebex.jalritia.ui.trip.TripStateIllustrationViewModel", viewModelC.tripStateIllustration)
          put("no.talrebex.jalritia.ui.trip.TripStatePhysicalDockActionViewModel", viewModelC.tripStatePhysicalDockAction)
          put("no.talrebex.jalritia.ui.trip.TripStateStartingViewModel", viewModelC.tripStateStarting)
          put("no.talrebex.jalritia.ui.trip.TripStateSummaryViewModel", viewModelC.tripStateSummary)
          put("no.talrebex.jalritia.ui.trip.TripStateVirtualDockActionViewModel", viewModelC.tripStateVirtualDockAction)
          put("no.talrebex.jalritia.ui.trip.TripViewModel", viewModelC.trip)
          put("no.talrebex.jalritia.ui.vehicle.VehicleBottomSheetViewModel", viewModelC.vehicleBottomSheet)
          put("no.talrebex.jalritia.ui.vehicle.VehicleDetailsViewModel", viewModelC.vehicleDetails)
          put("no.talrebex.jalritia.ui.purchase.VoucherCodeInputViewModel", viewModelC.voucherCodeInput)
          put("no.talrebex.jalritia.ui.purchase.VoucherCodeValidViewModel", viewModelC.voucherCodeValid)
          put("no.talrebex.jalritia.ui.profile.wallet.WalletTopUpSuccessViewModel", viewModelC.walletTopUpSuccess)
          put("no.talrebex.jalritia.ui.profile.wallet.WalletTopUpViewModel", viewModelC.walletTopUp)
          put("no.talrebex.jalritia.ui.profile.payments.WalletTransactionsViewModel", viewModelC.walletTransactions)
          put("no.talrebex.jalritia.ui.authentication.welcome.WelcomeViewModel", viewModelC.welcome)
        }.build()

        // An unknown class name gives null, and the nullable cast keeps it null instead of
        // throwing, so the checks below decide the outcome.
        val provider = viewModelMapKey.get(modelClass.name) as Provider<*>?
        val creationCallback = extras[CreationCallbacks.CREATION_CALLBACK_KEY] as CreationCallback?
        EntryPoints.get(viewModelComponent, ViewModelMapEntryPoint::class.java) as ViewModelMapEntryPoint
        // Assisted factories are looked up by class name in a separate map
        val assistedFactory = FixedMap.EMPTY.get(modelClass.name)
        // Assigned exactly once in each branch below, so every path that does not throw yields an
        // instance.
        val viewModel: ViewModel
        // Without an assisted factory, the callback must be absent and a provider must exist.
        if (assistedFactory == null) {
          // A callback with no assisted factory has nothing to receive, so it is rejected rather
          // than ignored.
          if (creationCallback != null) {
            throw IllegalStateException(
              "Found creation callback but class ${modelClass.name} does not have an assisted factory specified in @HiltViewModel."
            )
          }
          // For example, requesting a ViewModel whose name has no entry in the map above ends
          // here.
          if (provider == null) {
            throw IllegalStateException(
              "Expected the @HiltViewModel-annotated class ${modelClass.name} to be available in the multi-binding of @HiltViewModelMap but none was found."
            )
          }
          // The provider creates the instance; the cast fails if the provider yields something
          // that is not a ViewModel.
          viewModel = provider.get() as ViewModel
        } else {
          // A class found both as a plain provider and as an assisted factory is reported as an
          // AssertionError, not an IllegalStateException.
          if (provider != null) {
            throw AssertionError(
              "Found the @HiltViewModel-annotated class ${modelClass.name} in both the multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap."
            )
          }
          // An assisted factory cannot be used without the caller-supplied callback that turns it
          // into an instance.
          if (creationCallback == null) {
            throw IllegalStateException(
              "Found @HiltViewModel-annotated class ${modelClass.name} using @AssistedInject but no creation callback was provided in CreationExtras."
            )
          }
          // The callback receives the assisted factory and returns the view model, so the caller
          // can supply arguments at creation time.
          viewModel = creationCallback.invoke(assistedFactory) as ViewModel
        }
        // Runs when the ViewModel is cleared, forwarding the clear to the lifecycle created at the
        // top of this branch.
        viewModel.addCloseable(Closeable { lifecycle.onCleared() })

        // Unchecked cast; a provider registered under the wrong name would only fail where the
        // caller uses the result as T.
        viewModel as T
      }

      else -> {
        // The application context goes through ApplicationHolder and an entry-point lookup to
        // reach the AppComponent. Its appComponent is wrapped in an ActivityComponent and then a
        // HiltWrapper, and modelClass plays no part.
        val hiltWrapper = HiltWrapper(
          ActivityComponent(
            (EntryPoints.get(
              ApplicationHolder.get((source as Context).applicationContext),
              HiltEntryPoint::class.java
            ) as AppComponent).appComponent
          )
        )

        // Unchecked cast to the requested type; a caller asking for any class other than the
        // wrapper's gets a ClassCastException where the result is used.
        hiltWrapper!! as T
      }
    }

  }


}
