package dialogs

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.pritefen.region.RegionRequestLoginFragment

/** Asks the reader to log in to keep the chosen regions. */
object RegionDialogs {
    fun show(fragmentManager: FragmentManager, regions: Array<String?>, title: Int, icon: Int, description: Int) {
        RegionRequestLoginFragment().apply {
            arguments = bundleOf("regions" to regions, "title" to title, "icon" to icon, "description" to description)
        }.show(fragmentManager, RegionRequestLoginFragment::class.java.simpleName)
    }
}
