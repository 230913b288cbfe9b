package fragments

import androidx.annotation.AnimRes

/** The animations of a fragment transaction: entering and leaving, and the same when popped. */
data class AnimationSet(
    @AnimRes val enterAnim: Int,
    @AnimRes val exitAnim: Int,
    @AnimRes val popEnterAnim: Int = 0,
    @AnimRes val popExitAnim: Int = 0,
)
