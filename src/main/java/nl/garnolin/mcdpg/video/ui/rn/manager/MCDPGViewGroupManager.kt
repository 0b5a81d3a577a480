/*
 * Base for the ad, preview and video managers; it keeps the React application context so
 * subclasses can show toasts through ToastUtils.
 */
package nl.garnolin.mcdpg.video.ui.rn.manager

import android.view.ViewGroup
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewGroupManager
import nl.garnolin.mcdpg.video.ui.rn.util.ToastUtils

abstract class MCDPGViewGroupManager<ViewGroupType : ViewGroup>(
    var context: ReactApplicationContext
) :
    ViewGroupManager<ViewGroupType>() {
    fun toast(msg: Any?) = ToastUtils.show(context, msg)
}
