package nl.garnolin.mcdpg.amalia.ui.seekbar

/**
 * One change of a [MCDPGSeekbar]: the seekbar, its new progress and whether the user's finger made it.
 */
class SeekParams(
    val seekBar: MCDPGSeekbar,
    val progress: Long,
    val fromUser: Boolean,
)
