package nl.garnolin.mcdpg.amalia.ui.seekbar

/**
 * Hears a [MCDPGSeekbar]: every change of its progress, and the start and end of a drag.
 */
interface OnSeekChangeListener {
    fun onSeeking(seekParams: SeekParams)

    fun onStartTrackingTouch(seekBar: MCDPGSeekbar)

    fun onStopTrackingTouch(seekBar: MCDPGSeekbar)
}
