/*
 * Drives the screen shown before a purchase is paid. It creates an order for a product, lets the
 * user apply or revoke a discount code, and charges or checks out the order, sometimes through a
 * web payment page. The repositories' order, product and user LiveData, together with the local
 * loading flags, feed several MediatorLiveData view states; each of these is rebuilt by an update
 * function whenever any of its sources emits. A payment that needs the web suspends in
 * redirectToWeb until onPaymentWebResult resumes it, and every outcome ends in purchaseResult or a
 * warning.
 */
package no.talrebex.jalritia.ui.purchase

import analytics.Analytics
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import java.text.NumberFormat
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import logging.AppLog
import no.talrebex.jalritia.model.CardPaymentMethod
import no.talrebex.jalritia.model.ChargeCompleted
import no.talrebex.jalritia.model.ChargeCompletedSubscription
import no.talrebex.jalritia.model.ConfirmationSessionStripe
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.Discount
import no.talrebex.jalritia.model.DiscountCodeServerError
import no.talrebex.jalritia.model.DiscountType
import no.talrebex.jalritia.model.OrderLine
import no.talrebex.jalritia.model.OrderLineType
import no.talrebex.jalritia.model.PaymentMethodType
import no.talrebex.jalritia.model.ProductRenewalOptMethod
import no.talrebex.jalritia.model.SubscriptionOrderServerError
import no.talrebex.jalritia.model.SystemMetadata
import no.talrebex.jalritia.model.UipPlatformError
import payment.PaymentContinuation
import purchase.ConfirmationDialog
import app.purchase.AutoRenewalViewState as DescriptionViewState
import purchase.DialogContent
import purchase.DiscountAction
import app.purchase.OrderViewItem
import app.purchase.PaymentCardViewState
import app.purchase.PaymentMethodsViewState
import purchase.PaymentProviderInfo
import app.purchase.PaymentProviderViewState
import app.purchase.PurchaseEvent
import purchase.PurchaseButtonAction
import purchase.PurchaseButtonViewState
import purchase.PurchaseResult
import purchase.PurchaseViewState
import app.purchase.WarningViewState
import app.purchase.beforeYouPayLoadSuspend
import app.purchase.beforeYouPayPayerSuspend
import app.purchase.beforeYouPayTokenSubmit
import purchase.WebRedirect
import app.jalritia.OrderRepository
import app.jalritia.ProductRepository
import app.jalritia.SystemMetadataRepository
import app.jalritia.UserRepository
import resources.ResourcesProvider
import messages.AlertMessage
import ui.ViewVisibility
import app.jalritia.util.CurrencyFormatter
import app.jalritia.util.NetworkStateHolder
import app.jalritia.util.SingleLiveEvent
import app.jalritia.util.ThrowableUtils

/**
 * Every LiveData here is written through value, which LiveData allows only on the main thread, so
 * the suspend functions must run there, as viewModelScope's launches do.
 */
class BeforeYouPayViewModel(
    val analytics: Analytics,
    private val networkStateHolder: NetworkStateHolder,
    val productsRepository: ProductRepository,
    private val paymentsRepository: OrderRepository,
    private val systemRepository: SystemMetadataRepository,
    private val userRepository: UserRepository,
    val currencyFormatter: CurrencyFormatter,
    private val resourcesProvider: ResourcesProvider
) : ViewModel() {
  val productId = MutableLiveData<String>()
  /**
   * switchMap drops the previous product's source whenever productId changes, so product always
   * follows the latest id and stays empty until an id is set.
   */
  val product = productId.switchMap { id ->
    productsRepository.observeProduct(id)
  }
  /**
   * While this stays true, onPaymentMethodSelected never asks for confirmation and goes straight
   * to startPayment.
   */
  var skipCardConfirmation = true
  val systemMetadata: SystemMetadata = systemRepository.systemMetadata

  val order = paymentsRepository.orderLiveData
  /**
   * True only while the current order has a non-empty orderId; createOrder also forces it to false
   * when offline.
   */
  val orderAvailable = MediatorLiveData(false)
  /**
   * A null order gives an empty list; an order with two lines and a discount gives three rows, and
   * the discounted flag is passed to every line row.
   */
  val orderItems =
      order.map { currentOrder ->
        // The order's lines come first, followed by the discount row when a discount stands.
        currentOrder?.orderLines.orEmpty().map { createOrderLineItem(it, currentOrder?.discount != null) } +
            (currentOrder?.discount?.let { listOf(createDiscountItem(it)) } ?: emptyList())
      }
  val isLoading = MutableLiveData(false)
  // Partner discounts can neither be applied nor revoked by the user.
  val hasPartnerDiscount = order.map { it?.discount?.partnerId != null }
  val discountCode = MutableLiveData("")
  /**
   * distinctUntilChanged makes this emit only when emptiness flips, so typing "A" and then "AB"
   * rebuilds the discount view once, not twice.
   */
  val discountButtonEnabled = discountCode.map { it.isNotEmpty() }.distinctUntilChanged()
  val isDiscountLoading = MutableLiveData(false)
  /**
   * Set only by updateDiscountView and read by onDiscountButtonClicked; it stays UNDEFINED until
   * the view reaches its apply or revoke branch.
   */
  var discountAction = DiscountAction.UNDEFINED
  /**
   * Starts with the discount field GONE; updateDiscountView replaces it once the order and flags
   * are known.
   */
  val discountViewState =
      MediatorLiveData(
          PurchaseViewState(
              false, false, ViewVisibility.GONE, AlertMessage(), false, false, false))
  /**
   * Defaults from the product's renewal method: preselected only for OPT_OUT, and reset each time
   * product emits.
   */
  val renewalAccepted = MediatorLiveData(false)
  val descriptionViewState = MediatorLiveData(DescriptionViewState())
  val userLiveData = userRepository.userState
  val warningViewState = MediatorLiveData(WarningViewState())

  val paymentCardViewState =
      MediatorLiveData(PaymentCardViewState(AlertMessage(), false, false))
  val paymentMethodsViewState =
      MutableLiveData(PaymentMethodsViewState(listOf(PaymentMethodType.CARD), false))
  val purchaseButtonViewState =
      MediatorLiveData(
          PurchaseButtonViewState(
              false, PurchaseButtonAction.COMPLETE_PURCHASE, AlertMessage(2132017220)))
  val paymentProviderViewState =
      MutableLiveData(PaymentProviderViewState(ViewVisibility.GONE, PaymentProviderInfo(0, 0)))
  /**
   * Typed Any because it carries PurchaseResult values, WebRedirect and ConfirmationDialog alike.
   */
  val purchaseResult = SingleLiveEvent<Any>()
  /** One-off events of the order rows, such as the first registration fee's info. */
  val events = SingleLiveEvent<PurchaseEvent>()
  /** The strings the order rows' clicks format. */
  val stringResolver: ResourcesProvider get() = resourcesProvider
  /**
   * Holds the coroutine suspended in redirectToWeb until onPaymentWebResult takes it; null when
   * nothing waits.
   */
  var paymentContinuation: PaymentContinuation? = null

  init {
    // A null order or an empty orderId both give false.
    orderAvailable.addSource(order) { orderAvailable.value = !it?.orderId.isNullOrEmpty() }

    // All five sources lead to updateDiscountView, which reads each source's current value rather
    // than the emitted one.
    discountViewState.addSource(order) { updateDiscountView() }
    discountViewState.addSource(isLoading) { updateDiscountView() }
    discountViewState.addSource(hasPartnerDiscount) { updateDiscountView() }
    discountViewState.addSource(isDiscountLoading) { updateDiscountView() }
    discountViewState.addSource(discountButtonEnabled) { updateDiscountView() }

    // Only OPT_OUT starts accepted; OPT_IN, AUTOMATIC, NONE and a null product all start false.
    renewalAccepted.addSource(product) {
      renewalAccepted.value = it?.renewOptMethod == ProductRenewalOptMethod.OPT_OUT
    }

    descriptionViewState.addSource(product) { updateDescription() }
    descriptionViewState.addSource(renewalAccepted) { updateDescription() }
    descriptionViewState.addSource(isLoading) { updateDescription() }

    // A previous warning is cleared as soon as a new operation starts.
    warningViewState.addSource(isLoading) { if (it) warningViewState.value = WarningViewState() }
    warningViewState.addSource(isDiscountLoading) {
      if (it) warningViewState.value = WarningViewState()
    }

    paymentCardViewState.addSource(isLoading) { updatePaymentCard() }
    paymentCardViewState.addSource(userLiveData) { updatePaymentCard() }

    // copy keeps the button's action and message, so a RETRY set while offline survives order
    // updates.
    purchaseButtonViewState.addSource(order) {
      purchaseButtonViewState.value =
          purchaseButtonViewState.value!!.copy(show = !it?.orderId.isNullOrEmpty())
    }
    // Only hides; the button is shown again only by a later order emission or by createOrder's
    // offline branch.
    purchaseButtonViewState.addSource(isLoading) {
      if (it) {
        purchaseButtonViewState.value = purchaseButtonViewState.value!!.copy(show = false)
      }
    }
  }

  /**
   * Success pushes the server's updated order through updateOrder, which refreshes the rows and
   * the discount view through order. isDiscountLoading is reset on both paths before any warning
   * is shown.
   */
  suspend fun applyDiscount(orderId: String, discountCode: String) {
    isDiscountLoading.value = true
    try {
      val updatedOrder = paymentsRepository.api.applyDiscountCode(orderId, discountCode)
      AppLog.debug("Discount code successfully applied.")
      paymentsRepository.updateOrder(updatedOrder)
      isDiscountLoading.value = false
    } catch (exception: Exception) {
      AppLog.error(exception, "Failed to apply discount code.")
      isDiscountLoading.value = false
      // A generic DiscountCodeServerError shows the exception's own message, any other
      // DiscountCodeServerError shows its localized resource, and every other exception shows one
      // fixed string.
      val message =
          if (exception is DiscountCodeServerError) {
            when {
              exception.isGenericDiscountError() -> ThrowableUtils.message(exception)
              else -> resourcesProvider.getString(exception.getLocalizedDiscountMessage())
            }
          } else {
            resourcesProvider.getString(2132017329)
          }
      showError(message)
    }
  }

  suspend fun createOrder(productId: String) {
    // Offline, nothing is requested; the screen is set to a retry state and the purchase button's
    // RETRY action leads back here through onPurchaseButtonClicked.
    if (!networkStateHolder.connected.get()) {
      AppLog.debug("No network. Cannot create purchase order.")
      orderAvailable.value = false
      hideDiscountField()
      descriptionViewState.value = descriptionViewState.value!!.copy(false, false)
      disablePaymentFields()
      paymentProviderViewState.value =
          paymentProviderViewState.value!!.copy(labelVisibility = ViewVisibility.INVISIBLE)
      purchaseButtonViewState.value =
          purchaseButtonViewState.value!!.copy(
              action = PurchaseButtonAction.RETRY, message = AlertMessage(2132018358))
      // This runs as a second copy after the action and message copy, so all three fields end up
      // set.
      purchaseButtonViewState.value = purchaseButtonViewState.value!!.copy(show = true)
      showNoPaymentProviderWarning()
      return
    }

    // The when has no else, so it must name every PaymentProvider value to compile; each provider
    // maps to its own pair of resource ids.
    val paymentInfo =
        when (systemRepository.systemMetadata.paymentProvider) {
          SystemMetadata.PaymentProvider.STRIPE -> Pair(2132018143, 2131231227)
          SystemMetadata.PaymentProvider.PAYEX -> Pair(0, 2131231070)
        }
    paymentProviderViewState.value =
        PaymentProviderViewState(
            ViewVisibility.VISIBLE, PaymentProviderInfo(paymentInfo.first, paymentInfo.second))

    // Through the mediators, true hides the discount field, the renewal description, the card
    // fields and the purchase button, and clears any warning.
    isLoading.value = true
    try {
      val createdOrder = paymentsRepository.api.createOrder(productId)
      AppLog.debug("Purchase order successfully created")
      paymentsRepository.updateOrder(createdOrder)
      isLoading.value = false
    } catch (exception: Exception) {
      // Server-side order errors are logged at info with their code; all others are logged as
      // errors with the exception.
      if (exception is SubscriptionOrderServerError) {
        AppLog.info(
            "Purchase order creation failed: code=${exception.errorCode}, msg=${ThrowableUtils.message(exception)}")
      } else {
        AppLog.error(exception, "Purchase order creation failed.")
      }
      isLoading.value = false
      purchaseResult.value = PurchaseResult.Created
    }
  }

  /**
   * The renewal choice is read before loading starts, so a toggle during the charge has no effect
   * on this purchase.
   */
  suspend fun chargeOrder(orderId: String) {
    val renewal = renewalAccepted.value ?: false
    isLoading.value = true

    try {
      // Only ConfirmationSessionStripe suspends, in redirectToWeb; a non-SUCCESS web result throws
      // into the catch. Every other result, including unmatched ones, goes straight on to
      // completion.
      when (val charge = paymentsRepository.api.charge(orderId, renewal)) {
        is ChargeCompleted -> {
          AppLog.debug("Product order charge succeeded.")
        }
        is ChargeCompletedSubscription -> {
          AppLog.debug("Subscription charge succeeded.")
        }
        is ConfirmationSessionStripe -> {
          AppLog.debug("Product order charge initiated, redirecting to web url...")
          redirectToWeb(charge.redirectUrl)
        }
        else -> {}
      }

      // The user is fetched again so the new subscription and card show before the renewal choice
      // is applied.
      userRepository.fetchUser()
      applyRenewalChoice(renewal)

      isLoading.value = false
      // The pending order is cleared before Completed is posted, so an observer reacting to
      // Completed no longer finds it.
      paymentsRepository.pendingOrder.value = null
      purchaseResult.value = PurchaseResult.Completed
    } catch (exception: Exception) {
      AppLog.info("Product order charge failed.")
      handlePaymentFailure(exception)
    }
  }

  // The rider's renewal choice, where the product offers one, goes to the subscription bought, as
  // a voucher's does; the user is fetched again to show it.
  private suspend fun applyRenewalChoice(renewal: Boolean) {
    // Only OPT_IN and OPT_OUT count as offered; AUTOMATIC, NONE or a null product skip the update
    // entirely.
    val offered = product.value?.renewOptMethod.let { it == ProductRenewalOptMethod.OPT_IN || it == ProductRenewalOptMethod.OPT_OUT }
    val subscriptionId = userRepository.currentUser?.subscription?.id
    // The user is fetched again only when the renewal update returns true; with no subscription,
    // nothing is called.
    if (offered && subscriptionId != null && paymentsRepository.api.updateProductRenewal(subscriptionId, renewal)) userRepository.fetchUser()
  }

  /**
   * Unlike chargeOrder, this always goes through the web page and passes the chosen payment method
   * type to the checkout call.
   */
  suspend fun startCheckout(orderId: String, paymentMethodType: PaymentMethodType) {
    val renewal = renewalAccepted.value ?: false
    isLoading.value = true

    try {
      val session = paymentsRepository.api.checkout(orderId, renewal, paymentMethodType)
      AppLog.debug("Product order checkout initiated, redirecting to web url...")
      redirectToWeb(session.redirectUrl)
      userRepository.fetchUser()
      applyRenewalChoice(renewal)
      isLoading.value = false
      paymentsRepository.pendingOrder.value = null
      purchaseResult.value = PurchaseResult.Completed
    } catch (exception: Exception) {
      AppLog.info("Product order checkout failed.")
      handlePaymentFailure(exception)
    }
  }

  /**
   * The already-subscribed check comes first, so that error completes the purchase with no warning
   * whatever else it carries.
   */
  private suspend fun handlePaymentFailure(exception: Exception) {
    isLoading.value = false
    val isAlreadySubscribed =
        exception is UipPlatformError &&
            exception.serverErrorCode ==
                UipPlatformError.ServerErrorCode.ERR_VALUE_CODE_ACCOUNT_ALREADY_HAS_SUBSCRIPTION
    if (isAlreadySubscribed) {
      AppLog.info("Redirecting as user already has a subscription.")
      purchaseResult.value = PurchaseResult.Completed // As user has a subscription, fine to proceed.
    } else {
      // A null result shows no warning; for example, a page closed without reporting resumes with
      // PaymentFlowCancelledByUser and ends here silently.
      val errorMessage = when (exception) {
        is PaymentFlowCancelledInWeb -> {
          AppLog.info("Payment flow has been cancelled in web.")
          analytics.track("Onboarding", "Purchase failed - cancelled")
          resourcesProvider.getString(2132018213)
        }
        is PaymentFlowCancelledByUser -> {
          AppLog.info("Payment flow could be cancelled by user.")
          null // No error message in this case.
        }
        is PaymentWebFlowFailed -> {
          AppLog.info(ThrowableUtils.message(exception))
          analytics.track("Onboarding", "Purchase failed - unspecified")
          // The user is fetched again after the failed web flow; if a subscription now exists, the
          // purchase counts as completed and no warning is shown.
          val userHasSubscription = userRepository.fetchUser()?.subscription != null
          if (userHasSubscription) {
            AppLog.info("Despite of payment web failure user has a subscription - proceeding.")
            purchaseResult.value = PurchaseResult.Completed
            null
          } else {
            resourcesProvider.getString(2132017334)
          }
        }
        else -> {
          AppLog.info("Generic payment failure: ${ThrowableUtils.message(exception)}")
          analytics.track("Onboarding", "Purchase failed")
          // Any other exception is handed to ThrowableUtils.resolve with the resources and a
          // fallback string id.
          ThrowableUtils.resolve(exception, resourcesProvider, 2132017334)
        }
      }
      errorMessage?.let { showError(it) }
    }
  }

  /**
   * Mirrors applyDiscount, but every failure shows the same fixed string.
   */
  suspend fun revokeDiscount(orderId: String) {
    isDiscountLoading.value = true
    try {
      val updatedOrder = paymentsRepository.api.revokeDiscountCode(orderId)
      AppLog.debug("Discount code successfully revoked.")
      paymentsRepository.updateOrder(updatedOrder)
      isDiscountLoading.value = false
    } catch (exception: Exception) {
      AppLog.error(exception, "Failed to revoke discount code.")
      isDiscountLoading.value = false
      showError(resourcesProvider.getString(2132017329))
    }
  }

  /**
   * While loading, only the first two values are set false and the rest are kept. Otherwise OPT_IN
   * and OPT_OUT pass true with renewalChecked, AUTOMATIC passes false with true, and both carry
   * the renewal text; NONE passes false, false with no text.
   */
  private fun updateDescription() {
    if (isLoading.value ?: false) {
      descriptionViewState.value = descriptionViewState.value!!.copy(false, false)
    } else {
      val renewalChecked = renewalAccepted.value ?: false
      val renewOptMethod = product.value?.renewOptMethod
      descriptionViewState.value =
          when (renewOptMethod) {
            ProductRenewalOptMethod.OPT_IN ->
                DescriptionViewState(true, renewalChecked, renewalDescription())
            ProductRenewalOptMethod.AUTOMATIC ->
                DescriptionViewState(false, true, renewalDescription())
            ProductRenewalOptMethod.OPT_OUT ->
                DescriptionViewState(true, renewalChecked, renewalDescription())
            ProductRenewalOptMethod.NONE -> DescriptionViewState(false, false)
            else -> {
              // A null product also lands here, since its renewOptMethod is null.
              AppLog.info("Unknown renewOptMethod used: $renewOptMethod")
              DescriptionViewState(false, false)
            }
          }
    }
  }

  /**
   * The checks run in order. No order lines, loading, or a partner discount hide the field; a
   * discount request in flight only changes isApplyEnabled. An applied code gives revoke mode, and
   * anything else gives apply mode.
   */
  private fun updateDiscountView() {
    if (order.value?.orderLines.isNullOrEmpty()) {
      hideDiscountField()
    } else if (isLoading.value ?: false) {
      hideDiscountField()
    } else if (hasPartnerDiscount.value ?: false) {
      hideDiscountField()
    } else if (isDiscountLoading.value ?: false) {
      discountViewState.value = discountViewState.value!!.copy(isApplyEnabled = true)
    } else {
      val discount = order.value?.discount
      // The partnerId check repeats the branch above, so only a user-entered code reaches revoke
      // mode.
      if (discount != null && discount.partnerId == null) {
        val code = discount.code
        // A null or blank code falls through to apply mode, even when a discount stands.
        if (code != null && !code.isBlank()) {
          // Writing the code may trigger another updateDiscountView through discountButtonEnabled;
          // that pass takes this same branch, so the state settles.
          discountCode.value = discount.code
          discountAction = DiscountAction.REVOKE
          discountViewState.value =
              discountViewState.value!!.copy(
                  true, false, ViewVisibility.VISIBLE, AlertMessage(2132018336), true, false, true)
          return
        }
      }
      discountAction = DiscountAction.APPLY
      // Apply is enabled only when the field holds text.
      val applyEnabled = discountButtonEnabled.value ?: false
      discountViewState.value =
          discountViewState.value!!.copy(
              true, true, ViewVisibility.VISIBLE, AlertMessage(2132017306), applyEnabled, false, false)
    }
  }

  private fun updatePaymentCard() {
    if (isLoading.value ?: false) {
      disablePaymentFields()
    } else {
      // With no user yet, the card view state is left untouched.
      val currentUser = userLiveData.value ?: return
      if (currentUser.hasPaymentMethod()) {
        // The cast requires that a stored payment method reaching here is a CardPaymentMethod.
        val method = currentUser.paymentMethod as CardPaymentMethod
        paymentCardViewState.value =
            PaymentCardViewState(
                AlertMessage(2132017282, arrayOf(method.displayBrand, method.last4Digits)),
                true,
                true)
      } else {
        disablePaymentFields()
      }
    }
  }

  /**
   * Two strings joined by a single space; the second is requested with an empty format-argument
   * array.
   */
  private fun renewalDescription(): String {
    return resourcesProvider.getString(2132018404) +
        " " +
        resourcesProvider.getString(2132018323, *emptyArray<String>())
  }

  /**
   * ABSOLUTE amounts go through the currency formatter. RELATIVE amounts are whole percents, so 15
   * becomes 0.15 for the percent formatter, giving "15%" in many locales and "- 15%" as the
   * result.
   */
  private fun formatDiscount(discount: Discount): String {
    val discountString =
        when (discount.discountType) {
          DiscountType.ABSOLUTE -> currencyFormatter.format(discount.discountAmount)
          DiscountType.RELATIVE ->
              NumberFormat.getPercentInstance().format(discount.discountAmount / 100.0)
        }
    return "- $discountString"
  }

  /**
   * Only the two card flags are cleared; the card's message is kept.
   */
  private fun disablePaymentFields() {
    paymentCardViewState.value =
        paymentCardViewState.value!!
            .copy(showUseDifferentCard = false, showPaymentCardLabel = false)
  }

  /**
   * INVISIBLE keeps the field's space in the layout, and the other fields, including the entered
   * code, are kept.
   */
  private fun hideDiscountField() {
    val purchaseVisibility = discountViewState.value!!
    discountViewState.value =
        purchaseVisibility.copy(
            discountVisibility = ViewVisibility.INVISIBLE,
            isApplyEnabled = false)
  }

  /**
   * With a non-empty label, this gives "label (- 15%)"; with an empty one, just "- 15%". The shown
   * price is the discounted total, not the discount amount.
   */
  private fun createDiscountItem(discount: Discount): OrderViewItem {
    val discountLabel =
        resourcesProvider.getString(2132017312).let { label ->
          if (label.isNotEmpty()) {
            "${label} (${formatDiscount(discount)})"
          } else {
            formatDiscount(discount)
          }
        }
    val discountPrice = currencyFormatter.format(discount.totalAmountDiscounted)
    return OrderViewItem(2131231100, discountLabel, discountPrice, false)
  }

  /**
   * The registration fee carries the info icon that explains it; with a discount standing, the
   * subscription's own price is struck through.
   */
  private fun createOrderLineItem(line: OrderLine, discounted: Boolean): OrderViewItem =
      if (line.type == OrderLineType.REGISTRATION_FEE) {
        // The registration fee row is never struck through, whatever the discount.
        OrderViewItem(2131231072, line.orderLineTitle, currencyFormatter.format(line.totalAmount), false, true, 2131231041)
      } else {
        OrderViewItem(R.drawable.ic_arrow_right, line.orderLineTitle, currencyFormatter.format(line.totalAmount), discounted)
      }

  /** The purchase button: retry creating the order, or pick how to pay it. */
  fun onPurchaseButtonClicked() {
    val orderId = order.value?.orderId
    if (purchaseButtonViewState.value?.action == PurchaseButtonAction.RETRY) {
      // The button pays again once the order is there; an offline retry sets RETRY anew.
      purchaseButtonViewState.value =
          purchaseButtonViewState.value!!.copy(action = PurchaseButtonAction.COMPLETE_PURCHASE, message = AlertMessage(2132017220))
      viewModelScope.launch { beforeYouPayPayerSuspend(this@BeforeYouPayViewModel, productId.value) }
    } else if (!orderId.isNullOrEmpty()) {
      // If the order lists no payment methods, card is offered alone.
      paymentMethodsViewState.value =
          PaymentMethodsViewState(order.value?.availablePaymentMethods.orEmpty().ifEmpty { listOf(PaymentMethodType.CARD) }, true)
    }
  }

  /** Applies the entered discount code, or revokes the applied one. */
  fun onDiscountButtonClicked() {
    val orderId = order.value?.orderId
    // Without an order id, the click does nothing.
    if (orderId.isNullOrEmpty()) return
    when (discountAction) {
      DiscountAction.APPLY ->
          viewModelScope.launch { beforeYouPayTokenSubmit(this@BeforeYouPayViewModel, orderId, discountCode.value) }
      DiscountAction.REVOKE -> viewModelScope.launch { beforeYouPayLoadSuspend(this@BeforeYouPayViewModel, orderId) }
      // Before updateDiscountView has chosen a mode, the click is ignored.
      DiscountAction.UNDEFINED -> {}
    }
  }

  /** A card other than the stored one: straight to the payment page. */
  fun onUseDifferentCardClicked() = startPayment(PaymentMethodType.CARD)

  fun onPaymentFailed(message: String) = showError(message)

  /**
   * The payment page's result resumes the purchase waiting in [redirectToWeb]: SUCCESS goes on,
   * CANCELLED is a cancel in the page, a page closed without reporting (UNDEFINED) a cancel by
   * the user, and any other status a failed web flow.
   */
  fun onPaymentWebResult(status: String) {
    val continuation = paymentContinuation?.continuation ?: return
    // The continuation is cleared before resuming, so a second result for the same redirect is
    // ignored.
    paymentContinuation = null
    when (status) {
      "SUCCESS" -> continuation.resume(Unit)
      "CANCELLED" -> continuation.resumeWithException(PaymentFlowCancelledInWeb())
      "UNDEFINED" -> continuation.resumeWithException(PaymentFlowCancelledByUser())
      else -> continuation.resumeWithException(PaymentWebFlowFailed())
    }
  }

  fun startPayment(paymentMethodType: PaymentMethodType) {
    val orderId = order.value?.orderId
    // Nothing starts without an order id.
    if (!orderId.isNullOrEmpty()) {
      analytics.track("Onboarding", "Use different card")
      viewModelScope.launch { startCheckout(orderId, paymentMethodType) }
    }
  }

  /**
   * Removes exactly the sources added in init.
   */
  override fun onCleared() {
    super.onCleared()
    orderAvailable.removeSource(order)
    discountViewState.removeSource(order)
    discountViewState.removeSource(isLoading)
    discountViewState.removeSource(hasPartnerDiscount)
    discountViewState.removeSource(isDiscountLoading)
    discountViewState.removeSource(discountButtonEnabled)
    renewalAccepted.removeSource(product)
    descriptionViewState.removeSource(product)
    descriptionViewState.removeSource(renewalAccepted)
    descriptionViewState.removeSource(isLoading)
    warningViewState.removeSource(isLoading)
    warningViewState.removeSource(isDiscountLoading)
    paymentCardViewState.removeSource(isLoading)
    paymentCardViewState.removeSource(userLiveData)
    purchaseButtonViewState.removeSource(order)
    purchaseButtonViewState.removeSource(isLoading)
  }

  fun onPaymentMethodSelected(paymentMethodType: PaymentMethodType) {
    val currentUser = userRepository.user
    val selectedProduct = product.value
    // Confirmation is asked only when skipping is off, the product and user are known, the user
    // has a stored payment method, and card was chosen; every other case pays at once.
    if (!skipCardConfirmation &&
        selectedProduct != null &&
        currentUser != null &&
        currentUser.hasPaymentMethod() &&
        paymentMethodType == PaymentMethodType.CARD) {
      // The user already has a card, so ask before continuing with a different one.
      val title = resourcesProvider.getString(2132017222, selectedProduct.name)
      val currentOrder = order.value
      // The price is the discounted total when a discount stands, then the order amount, then 0.0
      // without an order.
      val amount =
          currentOrder?.discount?.totalAmountDiscounted ?: currentOrder?.amount ?: 0.0
      val price = currencyFormatter.format(amount)
      // A stored method that is not a card gives an empty last-four-digits value.
      val last4Digits = (currentUser.paymentMethod as? CardPaymentMethod)?.last4Digits ?: ""
      val message = resourcesProvider.getString(2132017281, price, last4Digits)
      purchaseResult.value = ConfirmationDialog(DialogContent(title, message))
    } else {
      startPayment(paymentMethodType)
    }
  }

  private fun showError(message: String) {
    // Replaces any warning already shown.
    warningViewState.value = WarningViewState(true, AlertMessage(text = message))
  }

  private fun showNoPaymentProviderWarning() {
    warningViewState.value = WarningViewState(true, AlertMessage(2132018328))
  }

  // Suspends until the web payment flow resumes the stored continuation.
  suspend fun redirectToWeb(url: String) {
    // The continuation is stored before WebRedirect is posted, so a result delivered right after
    // the redirect still finds it.
    suspendCoroutine<Unit> { continuation ->
      paymentContinuation = PaymentContinuation(continuation)
      purchaseResult.value = WebRedirect(url)
    }
  }

  /**
   * These three exceptions carry the web page's outcomes from onPaymentWebResult to
   * handlePaymentFailure, where each type picks its own message.
   */
  class PaymentFlowCancelledByUser : RuntimeException("Payment is cancelled by user.")
  class PaymentFlowCancelledInWeb : RuntimeException("Payment is cancelled in web.")
  class PaymentWebFlowFailed : RuntimeException("Payment web flow failed.")
}
