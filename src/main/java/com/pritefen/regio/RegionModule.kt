package com.pritefen.regio

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import be.pellatix.android.news.mobilead.R
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.dallania.module.region.SelectRegionActivity
import dialogs.RegionDialogs

class RegionModule constructor(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    private val handler = Handler(Looper.getMainLooper())

    /**
     * JavaScript uses "RegioModule", which differs from the class name.
     */
    override fun getName(): String = "RegioModule"

    @ReactMethod
    fun showChangeRegioScreen(title: String, array: ReadableArray) {
        // Null entries are left out rather than turned into the string "null".
        val regioStringList = array.toArrayList().mapNotNull { it?.toString() }
        SelectRegionActivity.start(reactApplicationContext, title, ArrayList(regioStringList))
    }

    @ReactMethod
    fun showRegioLoginModal(array: ReadableArray) {
        val regioStringList = array.toArrayList().map { it?.toString() }

        reactContext.currentActivity?.let { activity ->
            if (activity is FragmentActivity) {
                scheduleDialogDisplaying(
                    activity.supportFragmentManager,
                    ArrayList(regioStringList).toTypedArray(),
                    System.currentTimeMillis()
                )
            }
        }
    }

    @ReactMethod
    fun showSelectRegioScreen(selectedRegion: Int, title: String, array: ReadableArray) {
        val regioStringList = array.toArrayList().mapNotNull { it?.toString() }
        SelectRegionActivity.startOnBoarding(reactApplicationContext, selectedRegion, title, ArrayList(regioStringList))
    }

    /**
     * Checks every 50 ms, for at most one second after [startTime], whether the fragment manager
     * still has its state saved; the dialog is only shown once it no longer does.
     */
    private fun scheduleDialogDisplaying(
        supportFragmentManager: FragmentManager,
        array: Array<String?>,
        startTime: Long
    ) {
        handler.postDelayed({
            // Each retry passes the original startTime. Polling therefore stops after about 20
            // attempts (1000 ms / 50 ms).
            if (supportFragmentManager.isStateSaved && System.currentTimeMillis() - startTime < 1000L) {
                scheduleDialogDisplaying(supportFragmentManager, array, startTime)
            } else {
                // Passing null clears every pending post on this handler.
                handler.removeCallbacksAndMessages(null)
                // Once the time limit is reached and the state is still saved, the dialog is skipped
                // rather than shown late.
                if (!supportFragmentManager.isStateSaved) RegionDialogs.show(
                    supportFragmentManager,
                    array,
                    R.string.popup_regio_login_request_title_text,
                    R.drawable.ic_region_pinpoint,
                    R.string.popup_regio_login_request_description_text
                )
            }
        }, 50)
    }
}
