/*
 * Fills ArticleActivity's toolbar and logo view fields and its three host-name strings when
 * constructed, and unbind() later clears the two view fields and the target reference. The strings
 * are left as they are on unbind. A second unbind() throws IllegalStateException because the
 * target is already null.
 */
package mobi.zennotix.android.pellatix.adw.activities;

import android.content.res.Resources;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.R;

public class ArticleActivity_ViewBinding<T extends ArticleActivity> implements Unbinder {
	protected T target;

	@UiThread
	public ArticleActivity_ViewBinding(T target, View source) {
		this.target = target;

		// findRequiredViewAsType fails when the view is missing or of another type, naming the
		// field in the message.
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.imageViewLogo = Utils.findRequiredViewAsType(source, be.pellatix.android.news.mobilead.R.id.imageView_logo, "field 'imageViewLogo'", ImageView.class);

		Resources resources = source.getResources();
		target.hostnameApi = resources.getString(be.pellatix.android.news.mobilead.R.string.API_BASE_HOST_NAME);
		target.hostnameWebsite = resources.getString(be.pellatix.android.news.mobilead.R.string.WEBSITE_HOST_NAME);
		target.hostnameWebsiteWithWWWPrefix = resources.getString(be.pellatix.android.news.mobilead.R.string.WEBSITE_HOST_NAME_WWW);
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.toolbar = null;
		target.imageViewLogo = null;

		this.target = null;
	}
}
