/*
 * Hands the widget's list an item factory built from the incoming intent, which carries the widget
 * id.
 */
package com.dallania.widgetnetbinnen

import android.content.Intent
import android.widget.RemoteViewsService
import widget.WidgetItemFactory

class NetBinnenWidgetService : RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return WidgetItemFactory(applicationContext, intent)
    }
}
