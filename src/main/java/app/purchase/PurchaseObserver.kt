/*
 * Renders values emitted during checkout into the before-you-pay fragment, with one instance
 * created per index. Most branches cast their input to one expected type, so an instance must
 * receive only that type or it throws ClassCastException. Branches either write into the
 * fragment's binding, doing nothing while it is null, or forward the value to the purchase,
 * onboarding, partner or bottom-sheet view models. Purchase events drive the flow by setting
 * onboardingViewModel.navigation.
 */
package app.purchase

import app.binding.SubscriptionOrderItemLayoutBinding
import app.onboarding.EmailConfirmation
import app.onboarding.PaymentWeb
import app.onboarding.ConfirmStep
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.PaymentMethodType
import purchase.ConfirmationDialog
import purchase.PurchaseResult
import purchase.WebRedirect
import purchasing.InputErrors
import purchasing.MilanAtmErrorMessage
import android.graphics.Paint
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

// Shared observer of the before-you-pay screen; [index] selects the state or event it handles.
class PurchaseObserver(private val fragment: BeforeYouPayFragment, private val index: Int) : (Any?) -> Unit {
  override fun invoke(it: Any?) {
    when (index) {
      0 -> {
        val state = it as InputErrors
        with(fragment) {
          // Each of the three partner inputs takes its own error from InputErrors, so one field
          // can show helper text while the others do not.
          binding?.footerBinding?.idNumberInputContainer?.helperText = helperTextFor(state.milanAtmPrefixInputError)
          binding?.footerBinding?.serialNumberInputContainer?.helperText = helperTextFor(state.milanAtmSerialInputError)
          binding?.footerBinding?.fiscalCodeInputContainer?.helperText = helperTextFor(state.milanAtmCodeInputError)
        }
      }
      1 -> {
        val isActive = it as Boolean
        with(fragment) {
          // Only activation clears the checkout's warning; deactivation just hides the bar.
          if (isActive) purchaseViewModel.warningViewState.value = WarningViewState()
          binding?.footerBinding?.progressBar?.isVisible = isActive
        }
      }
      // The emitted value is ignored; any emission opens the info dialog.
      2 -> {
        with(fragment) {
          MilanAtmInfoDialogFragment().show(childFragmentManager, "MILAN_ATM_INFO_DIALOG_FRAGMENT_TAG")
        }
      }
      3 -> {
        when (val event = it) {
          // No-network is matched by equality with AccountExtras.NO_NETWORK and gets its own text;
          // null and unrecognised events take the else branch.
          AccountExtras.NO_NETWORK -> fragment.purchaseViewModel.onPaymentFailed(fragment.getString(R.string.no_internet))
          // A bare failure gets the generic unknown-error text, while MilanAtmErrorMessage passes
          // its own message.
          is MilanAtmErrorMessage -> fragment.purchaseViewModel.onPaymentFailed(event.message)
          else -> fragment.purchaseViewModel.onPaymentFailed(fragment.getString(R.string.startActionUnknownError))
        }
      }
      4 -> fragment.purchaseViewModel.onPaymentMethodSelected(it as PaymentMethodType)
      5 -> {
        // The element type is unchecked at runtime, so a wrong element type fails only when an
        // item is read.
        val list = it as List<OrderViewItem>
        val binding = fragment.binding
        binding?.contentLayout?.let { container ->
          container.removeAllViews()
          list.forEach { item ->
            val rowBinding = SubscriptionOrderItemLayoutBinding.inflate(fragment.layoutInflater, container, false)
            rowBinding.text.text = item.itemText
            rowBinding.priceText.text = item.priceText
            // Rows are freshly inflated, so the strike-through flag only needs adding, never
            // clearing.
            if (item.isStrikeThrough) rowBinding.priceText.paintFlags = rowBinding.priceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            rowBinding.icon = ContextCompat.getDrawable(binding.root.context, item.iconResId)
            // A resource id of 0 means no price icon, so the drawable is set to null instead of
            // being looked up.
            rowBinding.priceIcon = if (item.priceIconResId == 0) null else ContextCompat.getDrawable(binding.root.context, item.priceIconResId)
            rowBinding.executePendingBindings()
            // Only rows flagged with showInfoIcon make their price text clickable.
            if (item.showInfoIcon) rowBinding.priceText.setOnClickListener { fragment.onInfoWhiteIconClicked(item) }
            container.addView(rowBinding.root)
          }
        }
      }
      6 -> {
        val warning = it as WarningViewState
        with(fragment) {
          binding?.errorText?.isVisible = warning.isVisible
          // The empty message clears the warning text; with the fragment detached there is no
          // context, so the text is left as it is.
          context?.let { context -> binding?.errorText?.text = warning.text.resolve(context) }
        }
      }
      7 -> {
        when (val event = it) {
          is WebRedirect -> {
            // The URL is stored before navigation switches to PaymentWeb.
            fragment.onboardingViewModel.paymentUrl = event.url
            fragment.onboardingViewModel.navigation.value = PaymentWeb
          }
          is ConfirmationDialog -> {
            val alert = event.content
            // OneClickBuyAction with index 0 is the callback that charges the order; the index-1
            // action is passed as the other callback.
            fragment.showConfirmDialog(alert.title, alert.message, R.string.one_click_buy_continue, OneClickBuyAction(fragment, 0), OneClickBuyAction(fragment, 1))
          }
          PurchaseResult.Completed -> {
            // Because the check is == false, a null current user counts as confirmed, so required
            // confirmation with no user still goes to ConfirmStep.
            if (fragment.purchaseViewModel.systemMetadata.userEmailConfirmationRequired && fragment.onboardingViewModel.userRepository.currentUser?.isEmailConfirmed == false)
              fragment.onboardingViewModel.navigation.value = EmailConfirmation(null)
            else
              fragment.onboardingViewModel.navigation.value = ConfirmStep
          }
          // Created ends the flow: a short toast appears only while the fragment has a context,
          // then onboarding is exited regardless.
          PurchaseResult.Created -> {
            fragment.context?.let { context ->
              Toast.makeText(context, R.string.startActionUnknownError, Toast.LENGTH_SHORT).show()
            }
            fragment.onboardingViewModel.exitOnboarding()
          }
        }
      }
      8 -> {
        val state = it as PaymentMethodsViewState
        // A state with show false does nothing here and does not dismiss an open sheet.
        if (state.show) {
          // Null entries are dropped, and the bottom-sheet view model is updated before the dialog
          // is shown.
          fragment.paymentsBottomSheetViewModel.updatePaymentMethods(state.availablePaymentMethodTypes.filterNotNull())
          PaymentsBottomSheetDialog().show(fragment.childFragmentManager, "payment_bottom_sheet_dialog")
        }
      }
      // Forwards the checkbox's checked state into the partner view model.
      9 -> fragment.purchasePartnerViewModel.milanAtmAgreed.value = it as Boolean
      10 -> {
        val state = it as PartnerInputEnablerViewState
        // The partner fields show only for a partner that has a regulation to accept.
        val isVisible = state.productsState != null
        fragment.binding?.let { binding ->
          with(binding.footerBinding) {
            root.isVisible = isVisible
            idNumberInputContainer.isVisible = isVisible
            serialNumberInputContainer.isVisible = isVisible
            fiscalCodeInputContainer.isVisible = isVisible
            binding.partnerCheckBox.isVisible = isVisible
            // With no productsState the text becomes null, but the checkbox is hidden in that case
            // anyway.
            binding.partnerCheckBox.text = state.productsState?.resolve(root.context)
            // Enabling is independent of visibility, so the fields can be shown but locked when
            // partnersEnabled is false.
            binding.partnerCheckBox.isEnabled = state.partnersEnabled
            idNumberInput.isEnabled = state.partnersEnabled
            serialNumberInput.isEnabled = state.partnersEnabled
            fiscalCodeInput.isEnabled = state.partnersEnabled
          }
        }
      }
      else -> {
        // Every index not matched above, 11 and up or negative, lands here.
        val state = it as MilanAtmActionButtonViewState
        fragment.binding?.let { binding ->
          with(binding.footerBinding) {
            if (state.isVisible) {
              actionButton.visibility = View.VISIBLE
              actionButton.isEnabled = state.isEnabled
              // Unlike the warning branch, requireContext throws if the fragment is detached.
              actionButton.text = state.text.asString(fragment.requireContext())
            } else {
              // INVISIBLE keeps the button's layout space, so the footer does not shift when it
              // hides.
              actionButton.visibility = View.INVISIBLE
            }
          }
        }
      }
    }
  }
}
