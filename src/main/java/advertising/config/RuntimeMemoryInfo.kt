package advertising.config

/**
 * Provides memory information using Java's Runtime.
 */
internal class RuntimeMemoryInfo : MemoryInfoProvider {
    // Java runtime used to query the memory values.
    private val runtime = Runtime.getRuntime()

    // Maximum memory the JVM can use, in bytes.
    override val maxMemory = runtime.maxMemory()

    // Memory currently free for the JVM to use, in bytes.
    override val freeMemory = runtime.freeMemory()

    // Total memory currently held by the JVM, in bytes.
    override val totalMemory = runtime.totalMemory()
}
