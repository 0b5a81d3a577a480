/*
 * Shows a region picker with a list of available regions loaded through the view model and,
 * outside onboarding, a list of four favourite slots that has an ItemTouchHelper attached. Both
 * adapters are given the same selectedRegions set, which is filled from the regions passed in the
 * launching intent. Tapping an available region adds it to the favourites. In onboarding mode it
 * first sends the chosen region and its slot index to the application and closes the screen.
 * Outside onboarding, finishing the screen sends the favourite region names to the application as
 * an event.
 */
package com.dallania.module.region

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import databinding.ActivityRegionBinding
import regionui.RegionAvailableAdapter
import regionui.RegionFavouriteAdapter
import regionui.RegionModuleInterface
import regionui.RegionViewModel

class SelectRegionActivity : AppCompatActivity() {

    /**
     * Read from the intent in onCreate; it decides whether favourites are shown and whether
     * finish() saves them.
     */
    private var onBoarding = false
    /**
     * Passed only by startOnBoarding, so it stays 0 in normal mode; it is sent back with the
     * chosen region.
     */
    private var regionIndex = 0

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityRegionBinding.inflate(layoutInflater)
    }

    private val viewModel: RegionViewModel by lazy {
        ViewModelProvider(this).get(RegionViewModel::class.java)
    }

    /**
     * The same set is passed to both adapters and filled with the passed-in favourites in
     * onCreate.
     */
    private val selectedRegions = hashSetOf<String>()
    private lateinit var regionAvailableAdapter: RegionAvailableAdapter
    private lateinit var regionFavouriteAdapter: RegionFavouriteAdapter

    companion object Launcher {
        /**
         * Normal mode sets no region_index extra and saves favourites on finish;
         * FLAG_ACTIVITY_NEW_TASK lets callers start it from a non-Activity context.
         */
        fun start(context: Context, title: String, selectedRegions: ArrayList<String>) {
            val intent = Intent(context, SelectRegionActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("onBoarding", false)
            intent.putStringArrayListExtra("onBoardingRegions", selectedRegions)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        /**
         * Onboarding mode: picking a region reports it with regionIndex and closes the screen.
         */
        fun startOnBoarding(context: Context, regionIndex: Int, title: String, selectedRegions: ArrayList<String>) {
            val intent = Intent(context, SelectRegionActivity::class.java)
            intent.putExtra("region_index", regionIndex)
            intent.putExtra("title", title)
            intent.putExtra("onBoarding", true)
            intent.putStringArrayListExtra("onBoardingRegions", selectedRegions)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Phones are locked to portrait; tablets keep any orientation.
        if (!resources.getBoolean(R.bool.is_tablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        setContentView(binding.root)

        this@SelectRegionActivity.window.statusBarColor =
            ContextCompat.getColor(this@SelectRegionActivity, R.color.region_notification_bar_color)

        // The cast throws if the view is missing or is not a Toolbar.
        val toolbar = findViewById(R.id.region_toolbar) as Toolbar

        onBoarding = intent.getBooleanExtra("onBoarding", false)
        // Falls back to the default header when no title extra was given.
        binding.title.text = intent.getStringExtra("title") ?: getString(R.string.region_change_selection_header)

        setSupportActionBar(toolbar)
        // The toolbar title is hidden because the title is shown in the binding's own title view.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbar.navigationIcon = ContextCompat.getDrawable(toolbar.context, R.drawable.ic_region_back_button)
        toolbar.setNavigationOnClickListener {
            closeScreen()
        }

        regionIndex = intent.getIntExtra("region_index", 0)

        regionAvailableAdapter = RegionAvailableAdapter(this@SelectRegionActivity, selectedRegions, ::onAvailableRegionSelected)

        regionFavouriteAdapter = RegionFavouriteAdapter(this@SelectRegionActivity, selectedRegions, ::onFavouriteRegionSelected)

        binding.apply {
            // Favourites are hidden during onboarding, where only the available list is used.
            favouriteList.isVisible = onBoarding.not()
            favouriteHeader.isVisible = onBoarding.not()

            val touchCallback = RegionFavouriteAdapter.FavouriteItemMoveCallback(regionFavouriteAdapter)
            val itemTouchHelper = ItemTouchHelper(touchCallback)
            itemTouchHelper.attachToRecyclerView(favouriteList)
            regionFavouriteAdapter.attachItemTouchHelper(itemTouchHelper)

            val simpleItemDecoration =
                DividerItemDecoration(this@SelectRegionActivity, DividerItemDecoration.VERTICAL)
            ContextCompat.getDrawable(this@SelectRegionActivity, R.drawable.push_divider)?.let { drawable ->
                simpleItemDecoration.setDrawable(drawable)
            }

            favouriteList.apply {
                layoutManager = LinearLayoutManager(applicationContext)
                adapter = regionFavouriteAdapter
                addItemDecoration(simpleItemDecoration)
            }

            availableList.apply {
                layoutManager = LinearLayoutManager(applicationContext)
                adapter = regionAvailableAdapter
                addItemDecoration(simpleItemDecoration)
            }

            if (onBoarding) {
                subtitle.setText(R.string.region_selection_header)
            }
        }

        // Four favourite slots, empty where no region was passed in
        val onBoardingRegions = intent.getStringArrayListExtra("onBoardingRegions")
        // Example: passing ["A", "B"] gives [A, B, null, null]; entries past the fourth are
        // dropped, and a missing extra gives four nulls.
        val favourites = arrayOfNulls<String>(4).mapIndexed { index, _ ->
            onBoardingRegions?.getOrNull(index)
        }
        // Only the non-null names go into the shared set, while the favourites adapter still
        // receives all four slots, nulls included.
        selectedRegions.addAll(favourites.filterNotNull())
        regionFavouriteAdapter.setFavourites(favourites)

        viewModel.loading.observe(this@SelectRegionActivity) { loading ->
            binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        }

        // availableRegions is called once per onCreate, and each list it emits is handed to
        // updateRegions.
        viewModel.availableRegions(applicationContext).observe(this@SelectRegionActivity) {
            regionAvailableAdapter.updateRegions(it)
        }
    }

    /**
     * Saving runs after super.finish() on every finish outside onboarding, including the toolbar
     * back button.
     */
    override fun finish() {
        super.finish()
        if (!onBoarding) {
            saveFavouriteRegions()
        }
    }

    private fun closeScreen() {
        finish()
    }

    private fun onFavouriteRegionSelected() {
        // Rebinds every row of the available list whenever the favourites adapter reports a
        // selection.
        regionAvailableAdapter.notifyDataSetChanged()
    }

    private fun saveFavouriteRegions() {
        // The application must implement RegionModuleInterface or the cast throws; the names are
        // sent under the event "regio_selection_updated".
        val favouriteRegionNames = regionFavouriteAdapter.favouriteRegionNames()
        (application as RegionModuleInterface).sendEvent("regio_selection_updated", favouriteRegionNames)
    }

    private fun onAvailableRegionSelected(regionName: String) {
        // In onboarding the event is sent and finish() is called before addFavourite runs;
        // finish() skips saving in that mode, so the added favourite is not reported.
        if (onBoarding) {
            val params = hashMapOf<String, Any>(
                "index" to regionIndex,
                "regionName" to regionName
            )
            (application as RegionModuleInterface).sendEventWithParams("regio_selection_selected", params)
            closeScreen()
        }
        regionFavouriteAdapter.addFavourite(regionName)
    }
}
