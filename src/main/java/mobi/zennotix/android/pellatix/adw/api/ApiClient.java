/*
 * Builds one Retrofit service over a single OkHttp client, with Gson decoding article content
 * through its own deserializer and calls returned as RxJava observables, and shares it as a
 * process-wide instance. The fetch methods add side effects to service calls: the configuration
 * stores disabled features, an article gets each poll's locally stored vote filled in, and a vote
 * is written to the poll content provider after the server answers. Reading and writing votes both
 * go through PollContentProvider, keyed by poll id.
 */
package mobi.zennotix.android.pellatix.adw.api;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import be.pellatix.android.news.mobilead.R;

import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.functions.Action1;

import mobi.zennotix.android.common.rx.transformers.RxTransformers;
import mobi.zennotix.android.pellatix.adw.contentproviders.PollContentProvider;
import mobi.zennotix.android.pellatix.adw.database.ContentDatabaseHelper;
import mobi.zennotix.android.pellatix.adw.models.article.ArticleAuthor;
import mobi.zennotix.android.pellatix.adw.models.article.content.ArticleContent;
import mobi.zennotix.android.pellatix.adw.models.config.ApiResponse;
import mobi.zennotix.android.pellatix.adw.models.poll.Poll;
import mobi.zennotix.android.pellatix.adw.utils.AppPreferences;

/**
 * The news API: one HTTP client and the Retrofit service on it. The base URL is
 * "http://&lt;API host&gt;/", or the system property adw.api.baseUrl when set.
 */
public final class ApiClient {

    /**
     * The shared client, replaced whenever the base URL worked out in getInstance differs from the
     * one it was built with.
     */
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
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .registerTypeAdapter(ArticleContent.class, new ArticleContent.Deserializer())
                        .create()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Synchronized so concurrent first calls build only one client. The base URL is worked out on
     * every call, so setting adw.api.baseUrl later makes the next call build a fresh client, while
     * callers holding the old one keep using it.
     */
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

    /**
     * The article, tried again up to retries times when it fails. Its polls that the reader voted
     * on (as kept by PollContentProvider) carry that vote. A push origin is sent only when true.
     */
    public Observable<ArticleAuthor> getArticle(final Context context, final String articleId,
                                                final boolean fromPushNotification, final int retries) {
        final Context applicationContext = context.getApplicationContext();
        // retry(retries) re-subscribes to the request after each error up to retries times, so 2
        // allows three attempts in all and 0 just one.
        return service.article(articleId, fromPushNotification ? Boolean.TRUE : null)
                .retry(retries)
                .doOnNext(new Action1<ArticleAuthor>() {
                    @Override
                    public void call(final ArticleAuthor article) {
                        // An article without polls passes through untouched; for each poll the
                        // stored option id, null when the reader has not voted, is set before
                        // updateVoteState recomputes the poll's state from it.
                        if (article != null && article.polls != null) {
                            for (final Poll poll : article.polls) {
                                poll.setVoteId(storedVote(applicationContext, poll.id));
                                poll.updateVoteState();
                            }
                        }
                    }
                })
                .compose(new RxTransformers.SchedulerTransformer<ArticleAuthor>());
    }

    /**
     * Sends the reader's vote (the poll's voteId) and keeps it in PollContentProvider once the
     * server has taken it.
     */
    public Observable<Poll> vote(final Context context, final Poll poll) {
        final Context applicationContext = context.getApplicationContext();
        return service.vote(poll.id, poll.voteId).doOnNext(new Action1<Poll>() {
            @Override
            public void call(final Poll result) {
                // The poll id and chosen option come from the poll passed in, not from the
                // server's result, and the row is written only after the server emits a result; an
                // error skips the write.
                final ContentValues values = new ContentValues();
                values.put(ContentDatabaseHelper.COLUMN_POLL_ID, poll.id);
                values.put(ContentDatabaseHelper.COLUMN_OPTION_ID, poll.voteId);
                applicationContext.getContentResolver().insert(PollContentProvider.CONTENT_URI, values);
            }
        }).compose(new RxTransformers.SchedulerTransformer<Poll>());
    }

    /**
     * Looks up the option id stored for a poll; a null cursor or no matching row gives null, and
     * any cursor that was returned is closed in every case.
     */
    private static String storedVote(final Context context, final String pollId) {
        final Cursor cursor = context.getContentResolver().query(PollContentProvider.CONTENT_URI, null,
                ContentDatabaseHelper.COLUMN_POLL_ID + " = ?", new String[] {pollId}, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst()
                    ? cursor.getString(cursor.getColumnIndexOrThrow(ContentDatabaseHelper.COLUMN_OPTION_ID)) : null;
        } finally {
            cursor.close();
        }
    }
}
