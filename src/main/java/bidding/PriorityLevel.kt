package bidding

/**
 *
 * The priority level of an HB partner to define at which priority in the HB flow it should be.
 */
enum class PriorityLevel {
    /**
     * Declared from highest to lowest priority, so a larger ordinal means a lower priority.
     * Reordering the constants changes any ordinal-based comparison.
     */
    VERY_HIGH,
    HIGH,
    MEDIUM,
    LOW,
    VERY_LOW,
}
