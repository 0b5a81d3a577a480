/*
 * Plugs the app's shared OkHttp client into Glide, so image downloads for GlideUrl models go
 * through ApiClient's client instead of Glide's default network stack. applyOptions leaves Glide's
 * default options unchanged.
 */
package mobi.zennotix.android.pellatix.adw.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;

import mobi.zennotix.android.pellatix.adw.api.ApiClient;

public class GlideModule implements com.bumptech.glide.module.GlideModule {

    @Override
    public void applyOptions(final Context context, final GlideBuilder builder) {
    }

    @Override
    public final void registerComponents(final Context context, final Glide glide, final Registry registry) {

        ApiClient apiClient = ApiClient.getInstance(context);
        // replace removes the existing GlideUrl-to-InputStream loaders before adding this one, so
        // only OkHttp serves those requests.
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(apiClient.client));
    }

}
