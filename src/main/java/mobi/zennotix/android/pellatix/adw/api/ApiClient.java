package mobi.zennotix.android.pellatix.adw.api;

import android.content.Context;

import be.pellatix.android.news.mobilead.R;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.functions.Action1;

import mobi.zennotix.android.pellatix.adw.models.config.ApiResponse;
import mobi.zennotix.android.pellatix.adw.utils.AppPreferences;

/**
 * The news API: one HTTP client and the Retrofit service on it. The base URL is
 * "http://&lt;API host&gt;/", or the system property adw.api.baseUrl when set.
 */
public final class ApiClient {

    private static ApiClient instance;

    public final OkHttpClient client;
    public final ApiService service;
    private final String baseUrl;

    private ApiClient(final String baseUrl) {
        this.baseUrl = baseUrl;
        this.client = new OkHttpClient.Builder().build();
        this.service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static synchronized ApiClient getInstance(final Context context) {
        final String baseUrl = System.getProperty("adw.api.baseUrl",
                "http://" + context.getString(R.string.API_BASE_HOST_NAME) + "/");
        if (instance == null || !instance.baseUrl.equals(baseUrl)) {
            instance = new ApiClient(baseUrl);
        }
        return instance;
    }

    /**
     * The configuration; its disabled features are stored in the app's preferences as it arrives.
     */
    public Observable<ApiResponse> fetchConfiguration(final Context context) {
        final Context applicationContext = context.getApplicationContext();
        return service.config().doOnNext(new Action1<ApiResponse>() {
            @Override
            public void call(final ApiResponse response) {
                AppPreferences.setDisabledFeatures(applicationContext, response.disabledFeatures);
            }
        });
    }
}
