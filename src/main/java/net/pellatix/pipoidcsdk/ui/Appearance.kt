package net.pellatix.pipoidcsdk.ui

/**
 * Theme of the login custom tab, web view and popups; its name is sent as the "appearance" query parameter.
 */
enum class Appearance {
    DEFAULT,
    LIGHT,
    DARK
}
