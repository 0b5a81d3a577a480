/*
 * Loads up to four articles for the widget from the news section endpoint, with the base URL and
 * date formatting supplied by the application through AppWidgetModuleInterface. fetchArticles
 * builds a fresh Retrofit client on each call, runs the request synchronously, keeps the articles
 * of the first mainContent block and maps each to NetBinnenWidgetArticle.
 */
package com.dallania.widgetnetbinnen

import android.content.Context
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zenvafen.core.model.data.ArticleItem
import app.network.NetworkConfig
import app.network.RetrofitFactory
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import widget.AppWidgetModuleInterface

/**
 * Service to handle network requests for the widget
 */
class NetBinnenWidgetNetworkService(private val appContext: Context) {
    /**
     * Retrofit interface for news API
     */
    interface NewsApi {
        @GET("sections/nieuw/")
        fun getNewsSection(@Query("scale") scale: Int): Call<NewsResponse>
    }
    
    @Keep
    data class NewsResponse(
        @SerializedName("mainContent") val mainContent: List<MainContent>
    )
    
    @Keep
    data class MainContent(
        @SerializedName("articleList") val articleList: List<ArticleItem>
    )
    
    private val itemLimit = 4
    
    // Get API with dynamic base URL based on app configuration
    private fun createApi(): NewsApi {
        val config = object : NetworkConfig {
            // Read on every fetch, so a base URL change in the app applies to the next request.
            override val baseUrl: String = (appContext.applicationContext as AppWidgetModuleInterface).getBaseUrl()
            override val timeoutMs: Long = 1000L
            override val headers: List<Pair<String, String>>? = null
        }
        val retrofit = RetrofitFactory.createRetrofit(config)
        return retrofit.create(NewsApi::class.java)
    }
    
    /**
     * Fetch news articles synchronously
     */
    fun fetchArticles(): List<NetBinnenWidgetArticle> {
        return try {
            // execute blocks the calling thread, so this must run off the main thread; a null
            // body, empty mainContent or any exception each give an empty list.
            val response = createApi().getNewsSection(2).execute()
            response.body()?.mainContent?.firstOrNull()?.articleList
                ?.take(itemLimit)
                ?.map { it.toNetBinnenWidgetArticle() } ?: emptyList()
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }
    
    /**
     * Convert API article to widget article model
     */
    private fun ArticleItem.toNetBinnenWidgetArticle(): NetBinnenWidgetArticle {
        // Null fields become "" or false, and a missing date still goes to formatDate as "".
        return NetBinnenWidgetArticle(
            id = id ?: "",
            title = title ?: "",
            imageUrl = picture?.url,
            dateStr = (appContext.applicationContext as AppWidgetModuleInterface).formatDate(publicationDate ?: ""),
            paid = paidContent ?: false
        )
    }
}
