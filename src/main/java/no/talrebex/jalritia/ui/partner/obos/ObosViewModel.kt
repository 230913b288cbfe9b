/*
 * Holds the OBOS partner screen's display state as LiveData fields whose defaults describe a user
 * who is not a member. updateForMembership rewrites those fields, and the constructor calls it
 * once with the current user's membership. Because tab is read on each call, callers can call it
 * again after a tab change. For a member on the PROFILE tab it shows the active badge and a
 * shareable day-pass count. On any other tab it changes only the header and leaves the other
 * fields as they were. Navigation and share requests are exposed as one-shot events.
 */
package no.talrebex.jalritia.ui.partner.obos

import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import messages.AlertMessage
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.ObosGiveAway
import no.talrebex.jalritia.model.PartnerId
import obos.FilterState
import app.jalritia.UserRepository
import resources.ResourcesProvider
import app.jalritia.util.SingleLiveEvent

class ObosViewModel(
    private val resourcesProvider: ResourcesProvider,
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * Only updateForMembership reads this, so set it before calling that method; changing it alone
     * updates nothing.
     */
    var tab = FilterState.PROFILE

    @VisibleForTesting
    val headerIconLiveData =
        MutableLiveData(R.drawable.obos_auth_header)

    @VisibleForTesting
    val headerTextLiveData: MutableLiveData<AlertMessage> =
        MutableLiveData(AlertMessage(R.string.partner_obos_no_auth_header))

    /**
     * Resolved once to a color int from the context at construction, unlike buttonColor, tintColor
     * and descriptionColor, which hold resource ids.
     */
    @VisibleForTesting
    val primaryColorLiveData =
        MutableLiveData(
            ContextCompat.getColor(
                resourcesProvider.context,
                R.color.brand_primary
            )
        )

    @VisibleForTesting
    val secondaryColorLiveData =
        MutableLiveData(
            ContextCompat.getColor(
                resourcesProvider.context,
                R.color.obos_colorSecondary
            )
        )

    @VisibleForTesting
    val progressVisibleLiveData =
        MutableLiveData(false)

    @VisibleForTesting
    val buttonEnabledLiveData =
        MutableLiveData(false)

    @VisibleForTesting
    val buttonTextLiveData =
        MutableLiveData(AlertMessage(R.string.partner_obos_no_auth_action))

    @VisibleForTesting
    val buttonColorLiveData =
        MutableLiveData(R.color.obos_backgroundDark)

    @VisibleForTesting
    val progressSubmittingLiveData =
        MutableLiveData(false)

    @VisibleForTesting
    val subtitleLiveData: MutableLiveData<AlertMessage> =
        MutableLiveData(AlertMessage(R.string.partner_obos_subtitle))

    @VisibleForTesting
    val tintColorLiveData =
        MutableLiveData(R.color.black)

    @VisibleForTesting
    val contentVisibleLiveData =
        MutableLiveData(true)

    @VisibleForTesting
    val actionVisibleLiveData =
        MutableLiveData(true)

    /**
     * Starts empty; updateForMembership sets it on the member PROFILE path and on the non-member
     * path.
     */
    @VisibleForTesting
    val descriptionTextLiveData: MutableLiveData<AlertMessage> =
        MutableLiveData(AlertMessage())

    @VisibleForTesting
    val descriptionColorLiveData =
        MutableLiveData(R.color.colorTextSecondary)

    @VisibleForTesting
    val descriptionIconLiveData =
        MutableLiveData(R.drawable.icon_warning)

    @VisibleForTesting
    val badgeVisibleLiveData =
        MutableLiveData(false)

    @VisibleForTesting
    val badgeTextLiveData: MutableLiveData<AlertMessage> =
        MutableLiveData(AlertMessage(R.string.module_unlockprofile_membership_status_badge_active))

    @VisibleForTesting
    val badgeColorLiveData =
        MutableLiveData(R.color.colorWarning)

    @VisibleForTesting
    val badgeIconLiveData =
        MutableLiveData(R.drawable.icon_error)

    @VisibleForTesting
    val navigationEvent: SingleLiveEvent<Unit> = SingleLiveEvent()

    @VisibleForTesting
    val startShareEvent: SingleLiveEvent<Unit> = SingleLiveEvent()

    /**
     * Refilled from the user on each member call with the PROFILE tab, and it keeps its old value
     * on every other path.
     */
    var remainingObosGiveAways: List<ObosGiveAway> = emptyList()

    init {
        // A null user counts as not a member through the == true comparison.
        userRepository.currentUser.let { user ->
            updateForMembership(user?.isObosMember() == true)
        }
    }

    fun updateForMembership(isMember: Boolean) {
        // Both flags are reset on every call, whatever branch follows.
        buttonEnabledLiveData.value = false
        progressSubmittingLiveData.value = false
        if (isMember) {
            // Non-PROFILE tabs change only the header, so the badge, content, description and
            // action keep whatever the last PROFILE or non-member call set.
            if (tab == FilterState.PROFILE) {
                badgeVisibleLiveData.value = true
                badgeTextLiveData.value = AlertMessage(R.string.module_unlockprofile_membership_status_badge_active)
                headerTextLiveData.value = AlertMessage(R.string.partner_obos_profile_header)
                contentVisibleLiveData.value = true
                val user = userRepository.currentUser
                remainingObosGiveAways =
                    user?.remainingObosGiveAways ?: emptyList()
                // Day passes can only be shared when the subscription includes the OBOS partner
                val size =
                    if (user?.subscription?.product?.partners?.find { it.partnerId == PartnerId.OBOS } != null) {
                        remainingObosGiveAways.size
                    } else {
                        0
                    }
                descriptionTextLiveData.value =
                    AlertMessage(
                        text =
                        resourcesProvider.context.getString(
                            R.string.partner_obos_share_day_pass_description_text,
                            size
                        )
                    )
                // The action is hidden when size is 0. For example, 2 giveaways with no OBOS
                // partner in the product gives size 0 and no action, while the same user with the
                // partner gets size 2 and sees it.
                actionVisibleLiveData.value = size > 0
            } else {
                headerTextLiveData.value = AlertMessage(R.string.partner_obos_description)
            }
        } else {
            // Non-members get no badge, the no-auth header and title, and both content and action
            // visible.
            badgeVisibleLiveData.value = false
            headerTextLiveData.value = AlertMessage(R.string.partner_obos_no_auth_header)
            contentVisibleLiveData.value = true
            actionVisibleLiveData.value = true
            descriptionTextLiveData.value = AlertMessage(R.string.partner_obos_no_auth_title)
        }
    }
}
