package nl.garnolin.mcdpg.amalia.util.platform.logging

/**
 * Enumeration of different log levels
 */
enum class LogLevel {
    /**
     * Informational log level, typically used for general operational entries about what's happening inside the application
     */
    INFO,

    /**
     * Debug log level, typically used for diagnostic purposes
     */
    DEBUG,

    /**
     * Error log level, typically used for error events that might still allow the application to continue running
     */
    ERROR,
}
