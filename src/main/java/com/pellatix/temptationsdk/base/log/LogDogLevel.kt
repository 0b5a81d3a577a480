package com.pellatix.temptationsdk.base.log

/**
 * Represents the supported log levels.
 */
internal enum class LogDogLevel {
    /**
     * Declaration order fixes each level's ordinal, Debug first, Error last.
     */
    Debug,
    Verbose,
    Info,
    Warn,
    Error,
}
