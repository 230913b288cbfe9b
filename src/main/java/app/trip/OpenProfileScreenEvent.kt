/*
 * ScreenEvent wrapping an OpenProfileInfo; data-class equality compares the wrapped info.
 */
package app.trip

data class OpenProfileScreenEvent(val info: OpenProfileInfo) : ScreenEvent()
