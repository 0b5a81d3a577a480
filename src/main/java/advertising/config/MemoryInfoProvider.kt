package advertising.config

/**
 * Defines an interface for classes that provide memory information.
 */
internal interface MemoryInfoProvider {
    // Total memory currently available to the JVM, in bytes.
    val totalMemory: Long

    // Memory currently free to the JVM, in bytes.
    val freeMemory: Long

    // Maximum memory the JVM will attempt to use, in bytes.
    val maxMemory: Long
}
