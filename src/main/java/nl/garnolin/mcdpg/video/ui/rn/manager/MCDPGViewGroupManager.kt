package nl.garnolin.mcdpg.video.ui.rn.manager

import android.view.ViewGroup
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewGroupManager
import toast.ToastHelper

/**
 * Shared base for the video view managers. It keeps the application context so toasts can be
 * shown.
 */
abstract class MCDPGViewGroupManager<ViewGroupType : ViewGroup>(
    var context: ReactApplicationContext
) :
    ViewGroupManager<ViewGroupType>() {
    fun toast(msg: Any?) = ToastHelper.show(context, msg)
}
