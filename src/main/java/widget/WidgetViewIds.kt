package widget

import com.pritefen.R

/** The views of the widget's layouts that its provider and list factory fill. */
object WidgetViewIds {
    val listView: Int = R.id.net_binnen_widget_list
    val refreshButton: Int = R.id.net_binnen_widget_refresh
    val loadingIndicator: Int = R.id.net_binnen_widget_loading
    val placeholderImage: Int = R.id.net_binnen_widget_placeholder
    val itemRoot: Int = R.id.net_binnen_widget_item
    val itemTitle: Int = R.id.net_binnen_widget_item_title
    val itemDate: Int = R.id.net_binnen_widget_item_date
    val itemPaid: Int = R.id.net_binnen_widget_item_paid
}
