package profile

/** Whether the user holds a subscription. */
enum class SubscriptionState { NO_SUBSCRIPTION, ACTIVE }

/** Whether the subscription card has a subscription to show. */
enum class AbsenceState { ABSENT, PRESENT }

/** What the subscription card shows: the card itself and its renewal call to action. */
data class CurrentSubscriptionState(val visible: Boolean, val renewalVisible: Boolean)
