/*
 * Three cache-handling modes, declared as plain constants without data.
 */
package app.advertising.init

public enum class CacheClearMode {
    SHIPPED,

    CLEAR_CACHE,

    DO_NOT_TRACK,
}
