package nl.garnolin.mcdpg.amalia.common.compose.coachmark

/**
 * Alignment for the coach mark.
 */
enum class AmaliaCoachMarkAlignment {

    /**
     * Place the coach mark on the Top.
     */
    Top,

    /**
     * Place the coach mark on the Bottom.
     */
    Bottom,

    /**
     * Place the coach mark on the Start.
     */
    Start,

    /**
     * Place the coach mark on the End.
     */
    End,
}
