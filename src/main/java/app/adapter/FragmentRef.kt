package app.adapter

/**
 * The paymentSetupSessionFields fragment: __typename and the redirect of the session type that came back.
 */
data class FragmentRef(
    val typename: String,
    val stripeSession: OnSetupSessionStripe?,
    val payexSession: OnSetupSessionPayex?
)
