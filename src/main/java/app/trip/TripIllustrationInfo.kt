package app.trip

/**
 *  data that holds necessary information required to render illustration screen
 */
data class TripIllustrationInfo(
    val illustrationType: IllustrationType,
    val title: String,
    val subtitle: String,
    val tag: String,
    val addToBackStack: Boolean
)
