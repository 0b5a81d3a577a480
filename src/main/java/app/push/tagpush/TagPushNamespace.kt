/*
 * Push tag categories. The mapper produces only AUDIO, VIDEO and GAMES, never UNKNOWN or REGION.
 */
package app.push.tagpush

enum class TagPushNamespace {
    UNKNOWN, AUDIO, VIDEO, GAMES, REGION
}
