package regionui

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.NetworkConfig
import app.network.RetrofitFactory
import com.dallania.module.network.RegionListResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.http.GET

/**
 * Loads the names of the regions that can be picked: the navigations of the regional section.
 * loading is true while a request runs; a failed request gives an empty list.
 */
class RegionViewModel : ViewModel() {

    interface RegionApi {
        @GET("sections/regio/")
        suspend fun getRegions(): RegionListResponse
    }

    val loading: LiveData<Boolean> get() = loadingData
    private val loadingData = MutableLiveData(false)
    private var regions: MutableLiveData<List<String>>? = null

    /** The request runs once per view model; later calls return the same data. */
    fun availableRegions(context: Context): LiveData<List<String>> {
        regions?.let { return it }
        val data = MutableLiveData<List<String>>()
        regions = data
        val baseUrl = (context.applicationContext as RegionModuleInterface).getBaseUrl()
        loadingData.value = true
        viewModelScope.launch {
            data.value = withContext(Dispatchers.IO) {
                try {
                    createApi(baseUrl).getRegions().regions.map { it.name }
                } catch (e: Exception) {
                    e.printStackTrace()
                    emptyList()
                }
            }
            loadingData.value = false
        }
        return data
    }

    private fun createApi(url: String): RegionApi {
        val config = object : NetworkConfig {
            override val baseUrl: String = url
            override val timeoutMs: Long = 10000L
            override val headers: List<Pair<String, String>>? = null
        }
        return RetrofitFactory.createRetrofit(config).create(RegionApi::class.java)
    }
}
