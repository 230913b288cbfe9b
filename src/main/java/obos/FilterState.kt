package obos

/**
 * The tab that the OBOS partner screen shows.
 */
enum class FilterState {
    PROFILE,
}
