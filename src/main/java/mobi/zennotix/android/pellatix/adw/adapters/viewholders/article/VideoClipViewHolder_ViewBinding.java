/*
 * Connects VideoClipViewHolder to its layout: the constructor looks up the thumbnail and the video
 * layout by id and stores them in the holder's fields, then wires the media control button to
 * playVideoClip. unbind undoes both, so neither the button nor this binding keeps the holder
 * referenced.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import be.pellatix.android.news.mobilead.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.zennotix.android.common.views.RatioImageView;

public class VideoClipViewHolder_ViewBinding<T extends VideoClipViewHolder> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the same button.
   */
  private View mediaControlButton;

  @UiThread
  public VideoClipViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.imageViewThumbnail = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageViewThumbnail'", RatioImageView.class);
    target.videoParentLayout = Utils.findRequiredViewAsType(source, R.id.nonVideoLayout, "field 'videoParentLayout'", RelativeLayout.class);
    mediaControlButton = Utils.findRequiredView(source, R.id.imagebutton_media_control, "method 'playVideoClip'");
    // The debouncing listener drops clicks that arrive before the main thread has caught up after
    // the previous one, so a fast double tap reaches playVideoClip once.
    mediaControlButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.playVideoClip(view);
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here because target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageViewThumbnail = null;
    target.videoParentLayout = null;

    mediaControlButton.setOnClickListener(null);
    mediaControlButton = null;

    this.target = null;
  }
}
