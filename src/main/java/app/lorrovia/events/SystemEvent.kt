package app.lorrovia.events

/**
 * The app's life events that the system event trackers report under the key "systemEvent".
 */
enum class SystemEvent {
    APP_LAUNCH,
    APP_EXIT,
    APP_CRASH,
}
