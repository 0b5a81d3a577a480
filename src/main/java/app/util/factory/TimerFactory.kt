/*
 * Creates plain java.util.Timer instances through one shared factory object.
 */
package app.util.factory

import java.util.Timer

object TimerFactory {

    fun createTimer(): Timer {
       return Timer()
    }
}
