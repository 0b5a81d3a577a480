/*
 * Declares the app's HTTP endpoints as a Retrofit interface whose calls return RxJava Observables.
 * It covers config, section feeds, articles with their status and live updates, search, region
 * options, poll votes, push registration and channels, and soccer match summaries. Each method
 * maps its arguments onto a relative path or the query string, and a request is sent when its
 * Observable is subscribed.
 */
package mobi.zennotix.android.pellatix.adw.api;

import java.util.ArrayList;

import mobi.zennotix.android.pellatix.adw.models.SearchFeed;
import mobi.zennotix.android.pellatix.adw.models.article.ArticleAuthor;
import mobi.zennotix.android.pellatix.adw.models.article.ArticleState;
import mobi.zennotix.android.pellatix.adw.models.article.LiveUpdate;
import mobi.zennotix.android.pellatix.adw.models.config.ApiResponse;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.NewsFeed;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.RegionOptionsFeed;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.sports.EvnoTix;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.sports.Teaser;
import mobi.zennotix.android.pellatix.adw.models.notifications.ChannelList;
import mobi.zennotix.android.pellatix.adw.models.notifications.PushRegistration;
import mobi.zennotix.android.pellatix.adw.models.push.PushRegistrationResult;
import mobi.zennotix.android.pellatix.adw.models.poll.Poll;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {

    @GET("config")
    Observable<ApiResponse> config();

    @GET("sections/{endpoint}")
    Observable<NewsFeed> feed(@Path("endpoint") String endpoint);

    /**
     * A null originIsPushNotification leaves the query parameter out, since Retrofit skips null
     * query values.
     */
    @GET("article/{id}")
    Observable<ArticleAuthor> article(@Path("id") String id,
            @Query("originIsPushNotification") Boolean originIsPushNotification);

    /**
     * Wrapping the body in Response lets callers see the HTTP status and headers, and non-2xx
     * replies arrive as values instead of errors; the matchSummary calls do the same.
     */
    @GET("article/{id}/status")
    Observable<Response<ArticleState>> articleState(@Path("id") String id, @Query("timestamp") long timestamp);

    /**
     * page is an int, so it is sent on every request.
     */
    @GET("lists/search")
    Observable<SearchFeed> search(@Query("query") String query, @Query("page") int page);

    /**
     * Uses the same path as feed("regio") but parses the reply as RegionOptionsFeed.
     */
    @GET("sections/regio")
    Observable<RegionOptionsFeed> regionOptions();

    @GET("article/{id}/updates")
    Observable<ArrayList<LiveUpdate>> articleUpdates(@Path("id") String articleId);

    /**
     * The chosen option travels in the query string; the POST has no body.
     */
    @POST("poll/vote/{pollId}")
    Observable<Poll> vote(@Path("pollId") String pollId, @Query("optionId") String optionId);

    @POST("notifications/register")
    Observable<PushRegistrationResult> register(@Body PushRegistration pushRegistration);

    @GET("notifications/channelList")
    Observable<ChannelList> channels();

    @GET("soccer/match/{matchId}/summary")
    Observable<Response<Teaser>> matchSummary(@Path("matchId") String matchId);

    /**
     * Same path as the overload above, with an added timestamp query parameter.
     */
    @GET("soccer/match/{matchId}/summary")
    Observable<Response<Teaser>> matchSummary(@Path("matchId") String matchId, @Query("timestamp") long timeStamp);

    @GET("sections/{endpoint}/liveteasers")
    Observable<EvnoTix> liveteasers(@Path("endpoint") String args);

}
