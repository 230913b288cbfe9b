package analytics

/**
 * Whether the in-app guides are hidden. No in-app-guide service is linked: the choice is kept
 * here for the one that would show the guides.
 */
object PendoObserver {
    @Volatile
    var hideGuide: Boolean = false
}
