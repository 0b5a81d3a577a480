/*
 * Shows region names in a RecyclerView. Each name already in the selected set gets a disabled
 * label, and taps on the other names go to the callback. updateRegions replaces the whole list.
 * The selected set is read at each bind and each tap, so a change to it shows in the labels only
 * after a rebind.
 */
package regionui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pritefen.R

/**
 * The regions that can be picked. A region already among the favourites (in the shared
 * selectedRegions set) is shown dimmed and can't be picked again.
 */
class RegionAvailableAdapter(
    private val context: Context,
    private val selectedRegions: Set<String>,
    private val onRegionSelected: (String) -> Unit
) : RecyclerView.Adapter<RegionAvailableAdapter.ViewHolder>() {

    /**
     * Stays empty until updateRegions is first called, so the list starts with no rows.
     */
    private var regions: List<String> = emptyList()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.region_available_name)
    }

    fun updateRegions(regions: List<String>) {
        this.regions = regions
        // Everything is redrawn, because the new list is never compared with the old one.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.region_available_item, parent, false))

    override fun getItemCount(): Int = regions.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val region = regions[position]
        val selected = region in selectedRegions
        holder.name.text = region
        // Only the label is disabled; the row itself stays clickable.
        holder.name.isEnabled = !selected
        holder.itemView.setOnClickListener {
            // The set is checked again at tap time, so a region selected after this row was bound
            // is not passed on.
            if (region !in selectedRegions) onRegionSelected(region)
        }
    }
}
