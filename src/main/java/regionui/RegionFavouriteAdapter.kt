package regionui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.pritefen.R
import java.util.Collections

/**
 * The favourite regions: a fixed number of slots, empty where none is chosen. A region picked from
 * the available list fills the first empty slot; removing one empties its slot. Slots can be
 * reordered by dragging their handle. selectedRegions is shared with the available list.
 */
class RegionFavouriteAdapter(
    private val context: Context,
    private val selectedRegions: MutableSet<String>,
    private val onFavouritesChanged: () -> Unit
) : RecyclerView.Adapter<RegionFavouriteAdapter.ViewHolder>() {

    private val favourites = mutableListOf<String?>()
    private var itemTouchHelper: ItemTouchHelper? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.region_favourite_name)
        val remove: Button = view.findViewById(R.id.region_favourite_remove)
        val handle: View = view.findViewById(R.id.region_favourite_handle)
    }

    fun setFavourites(favourites: List<String?>) {
        this.favourites.clear()
        this.favourites.addAll(favourites)
        notifyDataSetChanged()
    }

    /** Fills the first empty slot; with every slot taken the region is not added. */
    fun addFavourite(regionName: String) {
        val slot = favourites.indexOfFirst { it == null }
        if (slot < 0 || regionName in selectedRegions) return
        favourites[slot] = regionName
        selectedRegions.add(regionName)
        notifyItemChanged(slot)
        onFavouritesChanged()
    }

    /** The chosen regions in slot order, empty slots left out. */
    fun favouriteRegionNames(): List<String> = favourites.filterNotNull()

    fun attachItemTouchHelper(itemTouchHelper: ItemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper
    }

    fun moveFavourite(from: Int, to: Int) {
        Collections.swap(favourites, from, to)
        notifyItemMoved(from, to)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.region_favourite_item, parent, false))

    override fun getItemCount(): Int = favourites.size

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val region = favourites[position]
        holder.name.text = region ?: context.getString(R.string.region_empty_slot)
        holder.remove.visibility = if (region != null) View.VISIBLE else View.INVISIBLE
        holder.remove.setOnClickListener {
            val slot = holder.bindingAdapterPosition
            val removed = favourites.getOrNull(slot) ?: return@setOnClickListener
            favourites[slot] = null
            selectedRegions.remove(removed)
            notifyItemChanged(slot)
            onFavouritesChanged()
        }
        holder.handle.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) itemTouchHelper?.startDrag(holder)
            false
        }
    }

    /** Moves a slot up or down the list while it is dragged. */
    class FavouriteItemMoveCallback(
        private val adapter: RegionFavouriteAdapter
    ) : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {

        override fun isLongPressDragEnabled(): Boolean = false

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            adapter.moveFavourite(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit
    }
}
