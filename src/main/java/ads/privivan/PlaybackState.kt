/*
 * Names the six states a playback can be in, including failed.
 */
package ads.privivan

enum class PlaybackState { playing, interacted, paused, completed, initial, failed }
