package widget

import com.pritefen.R

/** The widget's layouts: the widget itself and one row of its list. */
object WidgetLayouts {
    val widgetLayout: Int = R.layout.net_binnen_widget
    val itemLayout: Int = R.layout.net_binnen_widget_item
}
