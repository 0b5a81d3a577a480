package selritia

/**
 * Chooses which URL updateSelriTiaState loads, and is stored as selriTiaState afterwards.
 */
enum class LoadingState {
    ALL_UPDATES,
    IMPORTANT_UPDATES,
    LOAD_MORE,
    SELF_UPDATE
}
