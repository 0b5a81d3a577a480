package mobi.zennotix.android.pellatix.adw.utils;

import android.content.Context;

import java.io.InputStream;

import mobi.zennotix.android.pellatix.adw.api.ApiClient;

public class GlideModule implements com.bumptech.glide.e.a_2 {

    @Override
    public final void a(final Context context, final com.bumptech.glide.e_2 registry) {

        // Image loads are registered against the HTTP client held by ApiClient, so they share its
        // setup.
        ApiClient apiClient = ApiClient.getInstance(context);
        registry.a(com.bumptech.glide.load.c.d_2.class, InputStream.class,
                new com.bumptech.glide.integration.okhttp3.b_2.a_2(apiClient.client));
    }

}
