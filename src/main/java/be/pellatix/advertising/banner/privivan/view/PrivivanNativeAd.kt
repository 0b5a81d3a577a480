/*
 * Builds a native ad layout from an ad response, styles it from a resolvable theme and registers
 * it for SDK tracking. Init resolves a themed context, inflates the binding with it, applies the
 * theme's background and margins, then fills the text fields. The main image's load callback
 * re-measures this view in a posted task and reports the size to the loaded handler. Loading is
 * therefore signalled only when an image URL is present and its load calls back. Tracking is
 * registered on the root and the call-to-action view with a listener that ignores every event.
 */
package be.pellatix.advertising.banner.privivan.view

import adcore.AdResponseListener
import adcore.DefaultDpPixelConverter
import adcore.DpPixelConverter
import adcore.ImageLoader
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleObserver
import be.pellatix.advertising.banner.privivan.R
import com.appnexus.opensdk.NativeAdEventListener
import com.appnexus.opensdk.NativeAdResponse
import com.appnexus.opensdk.NativeAdSDK
import xandrbinding.PrivivanNativeAdBinding
import xandrlistener.PrivivanAdLoadedHandler

class PrivivanNativeAd(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    nativeAdResponse: NativeAdResponse,
    private val imageLoader: ImageLoader,
    privivanAdLoadedHandler: PrivivanAdLoadedHandler,
    adResponseListener: AdResponseListener?,
    private val dpPixelConverter: DpPixelConverter = DefaultDpPixelConverter
) : ConstraintLayout(context, attrs, defStyleAttr), LifecycleObserver {

    init {
        // The themed context is used for inflation and attribute lookup, while the plain context
        // is used only for the string resource and the size conversion.
        val themedContext = resolveThemedContext(context)
        val binding = PrivivanNativeAdBinding.inflate(LayoutInflater.from(themedContext), this)

        binding.applyThemeAttributes(themedContext)

        //Set data to fields
        binding.sponsoredBy.text = context.getString(R.string.privivan_native_sponsored_by, nativeAdResponse.sponsoredBy)
        binding.title.text = nativeAdResponse.title
        binding.body.text = nativeAdResponse.description
        binding.cta.text = nativeAdResponse.callToAction

        nativeAdResponse.imageUrl?.let { url ->
            imageLoader.load(url) { drawable ->
                binding.image.setImageDrawable(drawable)
                // Posted so it runs later on the view's message queue, after layout may have set
                // measuredWidth. Width is fixed at that value (for example 1080 px, EXACTLY) while
                // height is UNSPECIFIED, so the resulting height reflects the content including
                // the new image.
                this@PrivivanNativeAd.post {
                    this@PrivivanNativeAd.measure(
                        MeasureSpec.makeMeasureSpec(this@PrivivanNativeAd.measuredWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    )
                    // Both measured sizes go through dpPixelConverter before being handed to
                    // onAdLoaded together with the binding root.
                    val width = this@PrivivanNativeAd.dpPixelConverter.convert(context, this@PrivivanNativeAd.measuredWidth)
                    val height = this@PrivivanNativeAd.dpPixelConverter.convert(context, this@PrivivanNativeAd.measuredHeight)
                    privivanAdLoadedHandler.onAdLoaded(
                        binding.root,
                        adResponseListener,
                        width,
                        height
                    )
                }
            }
        }

        // The icon loads independently and triggers no re-measure and no loaded callback.
        nativeAdResponse.iconUrl?.let { url ->
            imageLoader.load(url) { drawable ->
                binding.icon.setImageDrawable(drawable)
            }
        }

        //Drop any tracking left on this view before registering the new response
        NativeAdSDK.unRegisterTracking(this)
        // Root and CTA are the views passed to the SDK for tracking. All six event callbacks are
        // empty, so events reach only the SDK's own handling.
        NativeAdSDK.registerTracking(nativeAdResponse, this, listOf(binding.root, binding.cta), object: NativeAdEventListener {
            override fun onAdWillLeaveApplication() {
                // Do nothing
            }

            override fun onAdWasClicked() {
                // Do nothing
            }

            override fun onAdWasClicked(clickUrl: String?, trackingUrl: String?) {
                // Do nothing
            }

            override fun onAdAboutToExpire() {
                // Do nothing
            }

            override fun onAdExpired() {
                // Do nothing
            }

            override fun onAdImpression() {
                // Do nothing
            }
        })
    }

    /**
     * Reads six theme attributes in a single obtainStyledAttributes call, applies them to the
     * binding's views and returns the background color. Missing attributes fall back to
     * transparent and 0 px. getDimensionPixelSize converts to whole pixels, so 8dp at density 2.0
     * becomes 16 px. Each margin is set on all four sides, and every view's layoutParams must be
     * MarginLayoutParams, or the cast throws ClassCastException.
     */
    fun PrivivanNativeAdBinding.applyThemeAttributes(themedContext: ContextThemeWrapper): Int {
        val attrs = intArrayOf(
            R.attr.privivanNativeBackgroundColor,
            R.attr.privivanNativeAdvertisementMargin,
            R.attr.privivanNativeSponsoredByTextMargin,
            R.attr.privivanNativeTitleMargin,
            R.attr.privivanNativeBodyMargin,
            R.attr.privivanNativeCtaMargin
        )

        val typedArray: TypedArray = themedContext.obtainStyledAttributes(attrs)

        // Each index below is a position in attrs. For example, index 3 is privivanNativeTitleMargin.
        val background =
            typedArray.getColor(
                0,
                Color.TRANSPARENT
            )

        val advertisementMargin =
            typedArray.getDimensionPixelSize(
                1,
                0
            )

        val sponsoredByMargin =
            typedArray.getDimensionPixelSize(
                2,
                0
            )

        val iconMargin =
            typedArray.getDimensionPixelSize(
                2,
                0
            )

        val titleMargin =
            typedArray.getDimensionPixelSize(
                3,
                0
            )

        val bodyMargin =
            typedArray.getDimensionPixelSize(
                4,
                0
            )

        val ctaMargin =
            typedArray.getDimensionPixelSize(
                5,
                0
            )

        // Recycled only after the last read, because reading a TypedArray after recycle is not
        // allowed.
        typedArray.recycle()

        //Apply theme attributes
        root.setBackgroundColor(background)
        (advertisement.layoutParams as MarginLayoutParams).setMargins(
            advertisementMargin,
            advertisementMargin,
            advertisementMargin,
            advertisementMargin,
        )
        (sponsoredBy.layoutParams as MarginLayoutParams).setMargins(
            sponsoredByMargin,
            sponsoredByMargin,
            sponsoredByMargin,
            sponsoredByMargin,
        )

        (icon.layoutParams as MarginLayoutParams).setMargins(
            iconMargin,
            iconMargin,
            iconMargin,
            iconMargin,
        )

        (title.layoutParams as MarginLayoutParams).setMargins(
            titleMargin,
            titleMargin,
            titleMargin,
            titleMargin,
        )

        (body.layoutParams as MarginLayoutParams).setMargins(
            bodyMargin,
            bodyMargin,
            bodyMargin,
            bodyMargin,
        )

        (cta.layoutParams as MarginLayoutParams).setMargins(
            ctaMargin,
            ctaMargin,
            ctaMargin,
            ctaMargin,
        )

        return background
    }

    /**
     * An app theme can override the styling through privivanNativeTheme. Otherwise the library's
     * Theme_Target_PrivivanNative is used.
     */
    fun resolveThemedContext(context: Context): ContextThemeWrapper {
        // resolveRefs is true, so a reference is followed to its final value, whose data is then
        // used as the style id.
        val value = TypedValue()
        val hasFoundTheme =
            context.theme.resolveAttribute(R.attr.privivanNativeTheme, value, true)

        val themeId = if (hasFoundTheme) {
            value.data
        } else {
            R.style.Theme_Target_PrivivanNative
        }
        return ContextThemeWrapper(context, themeId)
    }
}
