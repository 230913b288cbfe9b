package app.profile.ui

/** An entry of the profile menu, or a support channel to open; ProfileActionHandler (kind 3) carries it out. */
sealed class ProfileMenuAction {
    object About : ProfileMenuAction()
    object TripHistory : ProfileMenuAction()
    object EditProfile : ProfileMenuAction()
    object MilanAtmCard : ProfileMenuAction()
    object PaymentMethods : ProfileMenuAction()
    object Payments : ProfileMenuAction()
    object Notifications : ProfileMenuAction()
    object ContactSupport : ProfileMenuAction()
    data class SendEmail(val email: String) : ProfileMenuAction()
    object SignOut : ProfileMenuAction()
}
