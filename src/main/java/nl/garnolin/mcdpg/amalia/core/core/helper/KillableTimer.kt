/*
 * One-shot timer: constructing it starts a countdown of future milliseconds, after which the
 * onFinish Runnable runs unless kill() came first.
 */
package nl.garnolin.mcdpg.amalia.core.core.helper

import android.os.CountDownTimer

class KillableTimer(
    var future: Long,
    var onFinish: Runnable?
) : CountDownTimer(future, Long.MAX_VALUE) {
    var killed = false

    /**
     * Starting here needs a thread with a Looper, as CountDownTimer posts through a Handler.
     */
    init {
        start()
    }

    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        if (!killed) {
            onFinish?.run()
        }
    }

    /**
     * Nulling onFinish also drops the Runnable's references.
     */
    fun kill() {
        killed = true
        onFinish = null
        cancel()
    }
}
