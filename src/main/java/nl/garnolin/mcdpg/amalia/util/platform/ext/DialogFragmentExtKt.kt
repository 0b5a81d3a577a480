/*
 * Attaches a back-key handler to a DialogFragment's dialog, tying its lifetime to the fragment
 * lifecycle so the listener is set on resume and removed on pause.
 */
package nl.garnolin.mcdpg.amalia.util.platform.ext

import android.content.DialogInterface
import android.view.KeyEvent
import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

@RestrictTo(LIBRARY)
public inline fun DialogFragment.onBackPressed(crossinline onBackPressed: () -> Boolean) {
    // Forwards back key releases to the callback while the fragment is resumed.
    val listener = DialogInterface.OnKeyListener { _, keyCode, event ->
        if (keyCode == KeyEvent.KEYCODE_BACK && (event == null || event.action != KeyEvent.ACTION_DOWN)) {
            // Fires on anything but ACTION_DOWN, normally the key release, so one press calls it
            // once; its result tells the dialog whether the key was consumed.
            onBackPressed()
        } else {
            false
        }
    }
    val observer = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            dialog?.setOnKeyListener(listener)
        }

        override fun onPause(owner: LifecycleOwner) {
            dialog?.setOnKeyListener(null)
        }
    }
    (lifecycle).addObserver(observer)
}
