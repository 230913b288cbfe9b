package app.text

/**
 * The weight of a text in a view state.
 */
enum class TextStyle {
    NORMAL,
    BOLD,
}
