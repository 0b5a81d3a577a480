/*
 * Inflates the region screen's layout and keeps its title, subtitle, favourites header, favourite
 * and available region lists and progress bar. It has no bind for an existing view, so the
 * companion's inflate is the only way to build one, through the private constructor.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pritefen.R

/** View binding of layout/activity_region. */
class ActivityRegionBinding private constructor(
    val root: View,
    val title: TextView,
    val subtitle: TextView,
    val favouriteHeader: TextView,
    val favouriteList: RecyclerView,
    val availableList: RecyclerView,
    val progressBar: ProgressBar
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityRegionBinding {
            // The layout is inflated without a parent, so the caller must attach root itself.
            val root = inflater.inflate(R.layout.activity_region, null, false)
            return ActivityRegionBinding(
                root,
                root.findViewById(R.id.title),
                root.findViewById(R.id.subtitle),
                root.findViewById(R.id.favourite_header),
                root.findViewById(R.id.favourite_list),
                root.findViewById(R.id.available_list),
                root.findViewById(R.id.progress_bar)
            )
        }
    }
}
