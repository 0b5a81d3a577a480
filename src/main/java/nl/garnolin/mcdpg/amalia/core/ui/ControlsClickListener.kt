/*
 * Defines a callback for control events that arrive as Control objects, together with a fixed set
 * of named Control instances to pass to it. Each constant is a new Control whose only field set
 * here is its type, a string equal to the constant's own name. The set repeats the names in
 * IControlsClickListener and adds notification controls.
 */
package nl.garnolin.mcdpg.amalia.core.ui

import nl.garnolin.mcdpg.amalia.core.core.model.Control

interface ControlsClickListener {
    fun onControlClicked(control: Control)

    companion object {
        // Each val is built once, when the companion is first loaded, and every reader shares that
        // same instance. A new control needs its own entry here with a type string that no other
        // entry uses.
        val CONTROL_PLAY = Control().apply { type = "CONTROL_PLAY" }
        val CONTROL_PAUSE = Control().apply { type = "CONTROL_PAUSE" }
        val CONTROL_FULLSCREEN_ENTER = Control().apply { type = "CONTROL_FULLSCREEN_ENTER" }
        val CONTROL_FULLSCREEN_EXIT = Control().apply { type = "CONTROL_FULLSCREEN_EXIT" }
        val CONTROL_VOLUME_ON = Control().apply { type = "CONTROL_VOLUME_ON" }
        val CONTROL_VOLUME_ON_ALT = Control().apply { type = "CONTROL_VOLUME_ON_ALT" }
        val CONTROL_VOLUME_OFF = Control().apply { type = "CONTROL_VOLUME_OFF" }
        val CONTROL_REPLAY = Control().apply { type = "CONTROL_REPLAY" }
        val CONTROL_SEEK_RELEASE = Control().apply { type = "CONTROL_SEEK_RELEASE" }
        val CONTROL_SEEK_START = Control().apply { type = "CONTROL_SEEK_START" }
        val CONTROL_REWIND = Control().apply { type = "CONTROL_REWIND" }
        val CONTROL_PIP = Control().apply { type = "CONTROL_PIP" }
        val CONTROL_CLOSE_PIP = Control().apply { type = "CONTROL_CLOSE_PIP" }
        val CONTROL_SWIPE_PIP_START = Control().apply { type = "CONTROL_SWIPE_PIP_START" }
        val CONTROL_SWIPE_PIP_DISMISS = Control().apply { type = "CONTROL_SWIPE_PIP_DISMISS" }
        val CONTROL_MINIFY = Control().apply { type = "CONTROL_MINIFY" }
        // The notification entries from here to the end have no matching Int code in
        // IControlsClickListener.
        val CONTROL_NOTIFICATION_DISMISS = Control().apply { type = "CONTROL_NOTIFICATION_DISMISS" }
        val CONTROL_NOTIFICATION_REWIND = Control().apply { type = "CONTROL_NOTIFICATION_REWIND" }
        val CONTROL_NOTIFICATION_FORWARD = Control().apply { type = "CONTROL_NOTIFICATION_FORWARD" }
        val CONTROL_NOTIFICATION_PLAY = Control().apply { type = "CONTROL_NOTIFICATION_PLAY" }
        val CONTROL_NOTIFICATION_PAUSE = Control().apply { type = "CONTROL_NOTIFICATION_PAUSE" }
        val CONTROL_NOTIFICATION_CONTAINER = Control().apply { type = "CONTROL_NOTIFICATION_CONTAINER" }
    }
}
