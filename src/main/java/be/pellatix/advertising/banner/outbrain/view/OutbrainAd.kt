/*
 * Builds a vertical banner view with a text view registered with the SDK above a list of
 * recommendations, and sends every tap to the click handler. The init block resolves a theme,
 * inflates the layout into this view, registers the text view, then attaches the adapter and
 * divider and wires the callbacks. Callers supply data through the recommendations property, which
 * replaces the adapter's list and rebinds every row. The nested adapter binds each row's label,
 * title, source, image and optional disclosure badge, and reports taps back through two nullable
 * callbacks that this view fills in.
 */
package be.pellatix.advertising.banner.outbrain.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.RecyclerView

import be.pellatix.advertising.banner.outbrain.R

import common.ImageLoader
import common.RecommendationDividerDecoration

import request.ObRequest

import outbrain.OutbrainClickHandler
import outbrain.OutbrainSdk

import databinding.OutbrainBinding
import databinding.RecommendationItemBinding

import model.Recommendation

internal class OutbrainAd
@JvmOverloads
constructor(
    context: Context,
    imageLoader: ImageLoader,
    private val clickHandler: OutbrainClickHandler,
    obRequest: ObRequest,
    outbrain: OutbrainSdk,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), LifecycleObserver {
    // Declared before the init block, so the adapter already exists when init attaches it to the
    // RecyclerView and sets its callbacks.
    private val adapter = RecommendationAdapter(imageLoader = imageLoader)

    private val binding: OutbrainBinding

    init {
        contentDescription = "OutbrainAd"
        minimumHeight = context.resources.getDimensionPixelSize(R.dimen.outbrain_default_height)
        orientation = VERTICAL
        // Inflating with the themed context makes the layout's attributes resolve against the
        // outbrainTheme style, or the default style when the host theme does not set one.
        val themedContext = createThemedContext(context)
        // Passing this as the parent adds the inflated views directly to this LinearLayout.
        binding = OutbrainBinding.inflate(LayoutInflater.from(themedContext), this)
        binding.obTextView.let { textView -> outbrain.registerTextView(textView, obRequest) }
        setupRecyclerView(themedContext)
        setupListeners()
    }

    // Reads and writes go straight to the adapter, so a write triggers notifyDataSetChanged and
    // all visible rows are rebound.
    internal var recommendations: List<Recommendation>
        get() = adapter.recommendations
        set(value) {
            adapter.recommendations = value
        }

    private fun setupRecyclerView(themedContext: ContextThemeWrapper) = binding.recyclerView.also {
        it.adapter = adapter

        @Suppress("SpacingAroundMethodCallParentheses")
        it.addItemDecoration(
            RecommendationDividerDecoration(
                ResourcesCompat.getDrawable(
                    it.resources,
                    R.drawable.outbrain_divider,
                    themedContext.theme
                )!!
            )
        )
    }

    private fun setupListeners() {
        // The adapter invokes these with ?.invoke at tap time, so a tap on a row before this
        // assignment does nothing.
        adapter.onItemClick = { view, recommendation ->
            clickHandler.onRecommendationClick(
                context = view.context,
                recommendation = recommendation
            )
        }
        adapter.onLinkClick = { view, link ->
            clickHandler.onLinkClick(context = view.context, link)
        }
        binding.container.setOnClickListener { view ->
            clickHandler.onContainerClick(context = view.context)
        }
    }

    companion object {
        fun create(
            context: Context,
            imageLoader: ImageLoader,
            outbrainClickHandler: OutbrainClickHandler,
            obRequest: ObRequest,
            outbrain: OutbrainSdk
        ) = OutbrainAd(context, imageLoader, outbrainClickHandler, obRequest, outbrain)

        private fun createThemedContext(context: Context): ContextThemeWrapper {
            val typedValue = TypedValue()
            // With resolveRefs true, a host theme that defines outbrainTheme supplies its style
            // resource id in typedValue.data; otherwise the bundled Theme_Target_Outbrain style is
            // used.
            val theme = if (context.theme.resolveAttribute(R.attr.outbrainTheme, typedValue, true)) {
                typedValue.data
            } else {
                R.style.Theme_Target_Outbrain
            }
            return ContextThemeWrapper(context, theme)
        }
    }

    internal class RecommendationAdapter(
        private val imageLoader: ImageLoader
    ) : RecyclerView.Adapter<RecommendationAdapter.RecommendationViewHolder>() {

        var onLinkClick: ((View, String) -> Unit)? = null
        var onItemClick: ((View, Recommendation) -> Unit)? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendationViewHolder {
            return RecommendationViewHolder(
                RecommendationItemBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ),
                    parent,
                    false
                )
            )
        }

        /**
         * An empty list, the starting value, shows no rows.
         */
        override fun getItemCount() = recommendations.size

        override fun onBindViewHolder(holder: RecommendationViewHolder, position: Int) {
            val recommendation = recommendations[position]
            with(holder) {
                with(
                    holder.advertisement
                ) { setText(holder.itemView.context.getString(R.string.outbrain_recommendation_advertisement_label)) }
                title.text = recommendation.title()
                source.text = recommendation.source()
                // The image is requested only when the recommendation has a URL; the loader's
                // callback sets the drawable once it delivers it.
                recommendation.imageUrl()?.let { url ->
                    imageLoader.load(url) { image -> this.image.setImageDrawable(image) }
                }
                container.setOnClickListener { view -> onItemClick?.invoke(view, recommendation) }
                // The badge is shown only when the recommendation both has a disclosure and has it
                // enabled.
                if (recommendation.hasDisclosure() && recommendation.isDisclosureEnabled()) {
                    // The !! throws if disclosureImageUrl is null; the container becomes visible
                    // and clickable only once the loader delivers the image.
                    imageLoader.load(recommendation.disclosureImageUrl()!!) { image ->
                        disclosureContainer.visibility = View.VISIBLE
                        disclosureImage.setImageDrawable(image)
                        disclosureContainer.setOnClickListener { view ->
                            onLinkClick?.invoke(view, recommendation.disclosureUrl()!!)
                        }
                    }
                } else {
                    // Holders are recycled, so the container is hidden explicitly in case an
                    // earlier row made it visible.
                    disclosureContainer.visibility = View.GONE
                }
            }
        }

        /**
         * Keeps references to the bound child views so that each bind reaches them without further
         * lookups.
         */
        internal class RecommendationViewHolder(
            itemBinding: RecommendationItemBinding
        ) : RecyclerView.ViewHolder(itemBinding.root) {
            val container: ConstraintLayout = itemBinding.recommendationContainer
            val image: ImageView = itemBinding.imageView
            val disclosureImage: ImageView = itemBinding.disclosureImageView
            val disclosureContainer: FrameLayout = itemBinding.disclosureContainer
            val title: TextView = itemBinding.titleTextView
            val source: TextView = itemBinding.sourceTextView
            val advertisement: TextView = itemBinding.advertisementTextView
        }

        /**
         * Every assignment, even of an equal list, calls notifyDataSetChanged and rebinds all
         * rows.
         */
        var recommendations: List<Recommendation> = emptyList()
            set(newRecommendations) {
                field = newRecommendations
                notifyDataSetChanged()
            }
    }
}
