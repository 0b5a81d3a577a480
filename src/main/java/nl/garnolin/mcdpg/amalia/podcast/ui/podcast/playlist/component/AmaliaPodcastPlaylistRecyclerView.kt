/*
 * Renders a playlist as a vertical list whose content depends on two flags: the description takes
 * precedence over the scaffold, which takes precedence over the episodes. Each setter stores its
 * value and calls notifyDataSetChanged, so every change rebinds all rows. The adapter and holder
 * are inner classes that read the view's fields directly. One holder type serves all three kinds
 * of content, so each bind method must reset every view that the other binds change. Only episode
 * rows forward taps to the listener.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nl.garnolin.mcdpg.amalia.podcast.ui.R
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.model.AmaliaPodcastPlaylistItemState
import nl.garnolin.mcdpg.amalia.util.platform.sizeconverter.SizeConverter

/**
 * The episode list of the view-based playlist embed. It shows one of three contents: placeholder
 * rows while the playlist loads (the scaffold), the playlist's description, or its episodes, each
 * with its play state; a tap on an episode goes to the item click listener.
 */
public class AmaliaPodcastPlaylistRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /** When set, a touch on the list keeps its scrolling parent from taking over the gesture. */
    public var isNestedRecyclerViewScrollingEnabled: Boolean = false

    /**
     * Bound only while neither the description nor the scaffold is shown; the list is kept, not
     * copied.
     */
    private var items: List<AmaliaPodcastPlaylistItemState> = emptyList()
    private var description: String = ""
    /**
     * Checked before isScaffoldShown everywhere, so a shown description hides both the scaffold
     * and the episodes.
     */
    private var isDescriptionShown = false
    private var isScaffoldShown = false
    /**
     * A no-op until a listener is set. Rows call this field when tapped, not when bound, so a
     * listener set later also applies to rows already on screen.
     */
    private var onItemClick: (AmaliaPodcastPlaylistItemState) -> Unit = {}

    private val adapter = PlaylistAdapter()

    init {
        layoutManager = LinearLayoutManager(context)
        setAdapter(adapter)
    }

    public fun setOnItemClickListener(listener: (AmaliaPodcastPlaylistItemState) -> Unit) {
        onItemClick = listener
    }

    public fun setDescription(text: String) {
        description = text
        // Rebinds even when the description is hidden; the new text only appears once
        // isDescriptionShown is true.
        adapter.notifyDataSetChanged()
    }

    public fun setDescriptionVisibility(isVisible: Boolean) {
        isDescriptionShown = isVisible
        adapter.notifyDataSetChanged()
    }

    public fun setScaffoldVisibility(isVisible: Boolean) {
        isScaffoldShown = isVisible
        adapter.notifyDataSetChanged()
    }

    /** Shows these episodes, which also ends the scaffold. */
    public fun setPlaylistItems(newItems: List<AmaliaPodcastPlaylistItemState>) {
        items = newItems
        // Without this reset, the item count would stay at the skeleton count and the episodes
        // would never be bound. A shown description still hides them.
        isScaffoldShown = false
        adapter.notifyDataSetChanged()
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Only ACTION_DOWN asks the parent to stop intercepting. That request covers the rest of
        // this gesture, and the next down event clears it. The list's own interception is still
        // decided by super.
        if (isNestedRecyclerViewScrollingEnabled && event.actionMasked == MotionEvent.ACTION_DOWN) {
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        return super.onInterceptTouchEvent(event)
    }

    /**
     * Converts through SizeConverter and drops the fraction with toInt.
     */
    private fun dp(value: Float): Int = SizeConverter.dp2px(context, value).toInt()

    private inner class PlaylistAdapter : Adapter<RowHolder>() {

        // The same precedence as onBindViewHolder. For example, with both the description and the
        // scaffold shown, the list has exactly one row, which holds the description.
        override fun getItemCount(): Int = when {
            isDescriptionShown -> 1
            isScaffoldShown -> PodcastPlaylistEmbedDefaults.SKELETON_ITEM_COUNT
            else -> items.size
        }

        // viewType is ignored; every row is the same code-built holder, whatever it later binds.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder = RowHolder(parent.context)

        // position is only read for episodes. The description row ignores it, and scaffold rows
        // are all alike.
        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            when {
                isDescriptionShown -> holder.bindDescription(description)
                isScaffoldShown -> holder.bindScaffold()
                else -> holder.bindItem(items[position])
            }
        }
    }

    /**
     * Builds a horizontal row: the state box, then a vertical column of title and subtitle.
     */
    private inner class RowHolder(context: Context) : ViewHolder(LinearLayout(context)) {
        private val row = itemView as LinearLayout
        private val playIcon = ImageView(context)
        private val loading = ProgressBar(context)
        /**
         * Stacks the 20dp play icon and the 28dp spinner centred in one box. The bind methods
         * toggle their visibility to pick which one shows.
         */
        private val stateBox = FrameLayout(context).apply {
            addView(playIcon, FrameLayout.LayoutParams(dp(20f), dp(20f), Gravity.CENTER))
            addView(loading, FrameLayout.LayoutParams(dp(28f), dp(28f), Gravity.CENTER))
        }
        private val title = TextView(context).apply {
            setTextColor(ContextCompat.getColor(context, R.color.mcdpg_podcast_embed_text))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            maxLines = 2
        }
        private val subtitle = TextView(context).apply {
            setTextColor(ContextCompat.getColor(context, R.color.mcdpg_podcast_embed_text))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            maxLines = 1
        }

        init {
            // Inside this RecyclerView subclass, LayoutParams is RecyclerView's, so the row spans
            // the list's width.
            row.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            row.orientation = LinearLayout.HORIZONTAL
            row.gravity = Gravity.CENTER_VERTICAL
            row.setPadding(dp(16f), dp(12f), dp(16f), dp(12f))
            row.addView(stateBox, LinearLayout.LayoutParams(dp(28f), dp(28f)).apply { marginEnd = dp(10f) })
            // Zero width with weight 1 gives the text column all the width left after the 28dp box
            // and its 10dp margin.
            row.addView(
                LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(title)
                    addView(subtitle)
                },
                LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f),
            )
        }

        /**
         * Hides the state box and subtitle and removes the click, so the description row cannot be
         * tapped.
         */
        fun bindDescription(text: String) {
            stateBox.visibility = View.GONE
            subtitle.visibility = View.GONE
            // Lifts the line limit so the whole description shows; bindItem sets it back to 2.
            title.maxLines = Int.MAX_VALUE
            title.text = text
            // Clears the skeleton colour a scaffold bind may have left on this reused view.
            title.background = null
            row.setOnClickListener(null)
        }

        /**
         * Keeps the state box visible as a coloured square. Its children are INVISIBLE, not GONE,
         * so the box keeps its place in the row.
         */
        fun bindScaffold() {
            val skeleton = ContextCompat.getColor(itemView.context, R.color.mcdpg_podcast_embed_skeleton)
            stateBox.visibility = View.VISIBLE
            stateBox.setBackgroundColor(skeleton)
            playIcon.visibility = View.INVISIBLE
            loading.visibility = View.INVISIBLE
            subtitle.visibility = View.GONE
            title.text = null
            // With the text cleared, only the title's coloured background shows as the placeholder
            // bar.
            title.setBackgroundColor(skeleton)
            row.setOnClickListener(null)
        }

        /**
         * Undoes every change the other two binds make: visibility, backgrounds, line limit and
         * click listener.
         */
        fun bindItem(item: AmaliaPodcastPlaylistItemState) {
            stateBox.visibility = View.VISIBLE
            stateBox.background = null
            subtitle.visibility = View.VISIBLE
            title.maxLines = 2
            title.background = null
            title.text = item.data.title
            subtitle.text = item.data.subtitle
            // The spinner and the play icon are mutually exclusive: Loading shows only the
            // spinner, and any other state shows only the icon.
            loading.visibility = if (item.state == AmaliaPodcastPlaylistItemState.State.Loading) View.VISIBLE else View.INVISIBLE
            playIcon.visibility = if (item.state == AmaliaPodcastPlaylistItemState.State.Loading) View.INVISIBLE else View.VISIBLE
            // Playing shows the pause icon; every other state, Loading included, sets the play
            // icon, which stays hidden while loading.
            playIcon.setImageResource(
                if (item.state == AmaliaPodcastPlaylistItemState.State.Playing) R.drawable.mcdpg_ic_podcast_pause else R.drawable.mcdpg_ic_podcast_play
            )
            // Captures this bind's item; a later bind replaces the listener, so a reused row never
            // reports an old item.
            row.setOnClickListener { onItemClick(item) }
        }
    }
}
