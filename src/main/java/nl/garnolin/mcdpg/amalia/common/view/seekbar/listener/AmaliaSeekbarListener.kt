package nl.garnolin.mcdpg.amalia.common.view.seekbar.listener

import android.widget.SeekBar
import nl.garnolin.mcdpg.amalia.common.view.seekbar.AmaliaSeekbar

/**
 * Hears the reader drag a seek bar: each new fraction (0 to 1) while dragging, then the release.
 */
public interface AmaliaSeekbarListener {
    public fun onSeekChange(progress: Float)

    public fun onSeekStop()
}

/** Changes made by code (binding a state) are not passed on. */
public fun AmaliaSeekbar.setListener(listener: AmaliaSeekbarListener) {
    setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) listener.onSeekChange(progress.toFloat() / seekBar.max)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            listener.onSeekStop()
        }
    })
}
