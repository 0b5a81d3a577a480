package advertising.config

/** Provides statistical information about the memory usage of the application in Kilobytes. */
data class MemoryStats internal constructor(private val memoryInfoProvider: MemoryInfoProvider = RuntimeMemoryInfo()) {

    // Calculate the maximum memory available to the JVM in Kilobytes (1000 bytes = 1 Kilobyte).
    private val maxMemory = memoryInfoProvider.maxMemory/1000

    // Calculate the free memory currently available to the JVM in Kilobytes.
    private val freeMemory = memoryInfoProvider.freeMemory/1000

    // Calculate the total memory currently available to the JVM in Kilobytes.
    private val totalMemory = memoryInfoProvider.totalMemory/1000

    // Calculate the memory currently in use by the JVM in Kilobytes by subtracting free memory from total memory.
    private val usedMemory = totalMemory - freeMemory

    // Calculate the memory available for the JVM to use in Kilobytes, which is the difference between max memory and used memory.
    val availableMemory = maxMemory - usedMemory

    /**
     * Values are snapshots in units of 1000 bytes, truncated. Example: max 512000000, total
     * 200000000, free 50000000 gives used 150000 and available 362000.
     */
    override fun toString(): String =
        """
               Max Memory = $maxMemory
               Free Memory = $freeMemory
               Total Memory = $totalMemory
               Used Memory = $usedMemory
               Available Memory = $availableMemory
            """.trimIndent()
}
