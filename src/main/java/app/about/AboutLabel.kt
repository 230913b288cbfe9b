package app.about

/** The labels the about screen's view model offers. */
enum class AboutLabel {
    APP_VERSION,
    LICENSE,
    PRIVACY,
}
