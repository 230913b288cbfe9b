package app.ui.terms

/**
 * What the updated-terms screen shows. The binding reads the same values under the names of its
 * views: offers = terms of use, terms = registration withdrawal, reminder = subscription
 * withdrawal, news = sending data to third parties.
 */
data class ConsentState(
    val termVisibility: Boolean,
    val withdrawalRegistrationVisibility: Boolean,
    val withdrawalSubscriptionVisibility: Boolean,
    val thirdPartyTermsVisibility: Boolean,
    val allowContinue: Boolean,
    val isUpdateAccepted: Boolean,
) {
    @JvmField val offersVisible = termVisibility
    @JvmField val termsVisible = withdrawalRegistrationVisibility
    @JvmField val reminderVisible = withdrawalSubscriptionVisibility
    @JvmField val newsVisible = thirdPartyTermsVisibility
    @JvmField val acceptEnabled = allowContinue
    @JvmField val loading = isUpdateAccepted
}
