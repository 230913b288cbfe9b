package app.purchase

import app.binding.SubscriptionOrderItemLayoutBinding
import app.drawable.CompoundDrawable
import resources.ResourcesProvider
import app.onboarding.EmailConfirmation
import app.onboarding.PaymentWeb
import app.onboarding.ConfirmStep
import app.util.DrawablePosition
import app.util.setDrawables
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.PaymentMethodType
import android.content.res.ColorStateList
import android.graphics.Paint
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

// Shared observer of the before-you-pay screen; [index] selects the state or event it handles.
class PurchaseObserver(private val fragment: BeforeYouPayFragment, private val index: Int) : (Any?) -> Unit {
  /**
   * The index picks the payload type, so a payload that doesn't match its index throws
   * ClassCastException at the cast in that branch.
   */
  override fun invoke(it: Any?) {
    when (index) {
      0 -> {
        val state = it as MilanAtmViewState
        with(fragment) {
          binding?.footerBinding?.idNumberInputContainer?.helperText = helperTextFor(state.milanAtmCity)
          binding?.footerBinding?.serialNumberInputContainer?.helperText = helperTextFor(state.milanAtmCustomerCode)
          binding?.footerBinding?.fiscalCodeInputContainer?.helperText = helperTextFor(state.milanAtmEmail)
        }
      }
      1 -> {
        val isActive = it as Boolean
        with(fragment) {
          // Only activation emits a progress event; deactivation just hides the bar.
          if (isActive) purchaseViewModel.payProgressElement.value = PayProgressEvent(2)
          binding?.footerBinding?.progressBar?.isVisible = isActive
        }
      }
      2 -> {
        with(fragment) {
          MilanAtmInfoDialogFragment().show(childFragmentManager, "MILAN_ATM_INFO_DIALOG_FRAGMENT_TAG")
        }
      }
      3 -> {
        when (val event = it as PaymentEvent) {
          PaymentEvent.Completed -> fragment.purchaseViewModel.onPaymentCompleted()
          // A bare failure gets the generic unknown-error text, while PaymentEventError passes its
          // own message.
          PaymentEvent.Failed -> fragment.purchaseViewModel.onPaymentFailed(ResourcesProvider.getString(fragment.purchaseViewModel.context, R.string.startActionUnknownError))
          is PaymentEventError -> fragment.purchaseViewModel.onPaymentFailed(event.error)
        }
      }
      4 -> fragment.purchaseViewModel.selectPaymentMethod(it as PaymentMethodType)
      5 -> {
        val list = it as List<OrderViewItem>
        val binding = fragment.binding
        binding?.inputLayout?.let { container ->
          container.removeAllViews()
          list.forEach { item ->
            val rowBinding = SubscriptionOrderItemLayoutBinding.inflate(fragment.layoutInflater, container, false)
            rowBinding.text.text = item.itemText
            rowBinding.priceText.text = item.priceText
            // Rows are freshly inflated, so the strike-through flag only needs adding, never
            // clearing.
            if (item.isStrikeThrough) rowBinding.priceText.paintFlags = rowBinding.priceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            rowBinding.icon = ContextCompat.getDrawable(binding.root.context, item.iconResId)
            // A resource id of 0 means the row has no price icon.
            rowBinding.priceIcon = if (item.priceIconResId == 0) null else ContextCompat.getDrawable(binding.root.context, item.priceIconResId)
            // Binds the icons now, so the row is complete before it is added.
            rowBinding.executePendingBindings()
            if (item.showInfoIcon) rowBinding.priceText.setOnClickListener { fragment.onInfoWhiteIconClicked(item) }
            container.addView(rowBinding.root)
          }
        }
      }
      6 -> {
        val warning = (it as PaymentWarning).message
        with(fragment) {
          // A drawable id of 0 means no icon; the existing drawables are then left unchanged.
          if (warning.drawableId != 0) {
            // With the fragment detached there is no context, so the icon is skipped.
            context?.let { context ->
              ContextCompat.getDrawable(context, warning.drawableId)?.let { drawable ->
                val tint = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.warning_icon_tint))
                val compoundDrawable = CompoundDrawable(drawable, null, tint, DrawablePosition.END)
                binding?.warningText?.setDrawables(compoundDrawable)
              }
            }
          }
          // A resource id of 0 clears the warning text.
          val text = if (warning.resourceId != 0) getString(warning.resourceId) else ""
          binding?.warningText?.text = text
        }
      }
      7 -> {
        when (val event = it as PurchaseEvent) {
          is ExternalLinkEvent -> fragment.openExternalLink(Uri.parse("https://stripe.com"), "Stripe")
          is PaymentWebEvent -> {
            // Set before navigating so the payment web step can read the URL.
            fragment.onboardingViewModel.paymentUrl = event.url
            fragment.onboardingViewModel.navigation.value = PaymentWeb
          }
          is TermsEvent -> fragment.openExternalLink(fragment.embeddedWebPages.uriFor("/terms-of-purchase"), fragment.getString(R.string.terms_of_purchase))
          is ErrorEvent -> {
            fragment.showConfirmDialog(title = null, message = event.message, positiveButtonText = R.string.ok, positiveAction = NoOpAction, negativeAction = null)
          }
          is AlertEvent -> {
            val alert = event.alert
            // Continue runs the one-click buy; the negative button gets index 1, which does
            // nothing.
            fragment.showConfirmDialog(alert.title, alert.message, R.string.one_click_buy_continue, OneClickBuyAction(fragment, 0), OneClickBuyAction(fragment, 1))
          }
          OnboardingDestination.Completed -> {
            // A null user fails the == false check and goes straight to ConfirmStep.
            if (fragment.onboardingViewModel.configProvider.config.userEmailConfirmationRequired && fragment.onboardingViewModel.userRepository.currentUser?.isEmailConfirmed == false)
              fragment.onboardingViewModel.navigation.value = EmailConfirmation(null)
            else
              fragment.onboardingViewModel.navigation.value = ConfirmStep
          }
          OnboardingDestination.Failed -> {
            // The toast needs an attached context, but onboarding is exited either way.
            fragment.context?.let { context ->
              Toast.makeText(context, R.string.startActionUnknownError, Toast.LENGTH_SHORT).show()
            }
            fragment.onboardingViewModel.exitOnboarding()
          }
        }
      }
      8 -> {
        val state = it as PaymentsState
        // When show is false, nothing happens and an open sheet stays open.
        if (state.show) {
          fragment.paymentsViewModel.setPaymentData(state.paymentData)
          PaymentsBottomSheetDialog().show(fragment.childFragmentManager, "payment_bottom_sheet_dialog")
        }
      }
      9 -> fragment.purchasePartnerViewModel.partnerAccepted.value = it as Boolean
      10 -> {
        val state = it as FieldState
        fragment.binding?.let { binding ->
          with(binding.footerBinding) {
            root.isVisible = state.isVisible
            idNumberInputContainer.isVisible = state.isVisible
            serialNumberInputContainer.isVisible = state.isVisible
            fiscalCodeInputContainer.isVisible = state.isVisible
            // The partner checkbox is on the outer binding, not on the footer.
            binding.partnerCheckBox.isEnabled = state.isEnabled
            idNumberInput.isEnabled = state.isEnabled
            serialNumberInput.isEnabled = state.isEnabled
            fiscalCodeInput.isEnabled = state.isEnabled
          }
        }
      }
      else -> {
        // Every index other than 0 to 10 lands here.
        val state = it as ButtonState
        fragment.binding?.let { binding ->
          with(binding.footerBinding) {
            if (state.isVisible) {
              actionButton.visibility = View.VISIBLE
              actionButton.isEnabled = state.isEnabled
              actionButton.text = state.label.asString(fragment.requireContext())
            } else {
              // INVISIBLE keeps the button's space, so the layout doesn't shift. Label and enabled
              // state are kept.
              actionButton.visibility = View.INVISIBLE
            }
          }
        }
      }
    }
  }
}
