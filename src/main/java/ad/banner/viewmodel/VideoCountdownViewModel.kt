package ad.banner.viewmodel

import ads.video.VideoState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import be.pellatix.advertising.banner.privivan.model.NativeAdModel
import leadform2.formatLabelValue

/** The video's remaining seconds in the element's label, shown while the player knows them. */
internal class VideoCountdownViewModel(
    private val nativeAdModel: NativeAdModel.VideoCountdown,
    private val videoState: VideoState,
) : NativeAdViewModel() {

    @Composable
    override fun ComposedView(modifier: Modifier) {
        val remaining = videoState.remainingSeconds.value ?: return
        TextViewModel(nativeAdModel.label, nativeAdModel.label.formatLabelValue(remaining.toString())).ComposedView(modifier)
    }
}
