package nl.garnolin.mcdpg.amalia.common.compose.device

/**
 * Entries are declared in ascending breakpoint order. compareTo lets a size be compared directly
 * with an Int width.
 */
internal enum class AmaliaDeviceSize(val breakpointPx: Int) {
    Small(breakpointPx = 0),
    Medium(breakpointPx = 500),
    Large(breakpointPx = 768),
    ExtraLarge(breakpointPx = 1024),
    ;

    /**
     * Compares this size's breakpoint with the given [breakpoint].
     */
    operator fun compareTo(breakpoint: Int): Int = breakpointPx.compareTo(breakpoint)
}
