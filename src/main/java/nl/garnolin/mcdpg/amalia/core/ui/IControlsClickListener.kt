/*
 * Defines a callback that receives a control event as an Int code. The codes are constants grouped
 * by hundreds for each control family.
 */
package nl.garnolin.mcdpg.amalia.core.ui

interface IControlsClickListener {
    fun onControlClicked(control: Int)

    companion object {
        const val CONTROL_PLAY = 100
        const val CONTROL_PAUSE = 101

        const val CONTROL_FULLSCREEN_ENTER = 200
        const val CONTROL_FULLSCREEN_EXIT = 300

        const val CONTROL_VOLUME_ON = 400
        const val CONTROL_VOLUME_ON_ALT = 401
        const val CONTROL_VOLUME_OFF = 500

        const val CONTROL_REPLAY = 600
        // Seek codes are declared with release first, yet start is 700 and release is 701.
        const val CONTROL_SEEK_RELEASE = 701
        const val CONTROL_SEEK_START = 700
        const val CONTROL_REWIND = 800

        const val CONTROL_PIP = 900
        const val CONTROL_CLOSE_PIP = 901
        const val CONTROL_SWIPE_PIP_START = 902
        const val CONTROL_SWIPE_PIP_DISMISS = 903
    }
}
