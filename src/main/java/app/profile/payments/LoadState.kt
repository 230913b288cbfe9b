package app.profile.payments

/** A list screen's content: loading, or loaded with its data. */
sealed class LoadState<out T>(val loading: Boolean) {
    object Loading : LoadState<Nothing>(true)

    class Success<T>(val data: T) : LoadState<T>(false)
}
