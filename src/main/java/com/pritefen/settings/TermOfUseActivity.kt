/*
 * Shows the terms of use as HTML fetched from a network service, with an up button that closes the
 * activity. The text is loaded in a lifecycle coroutine: the request runs on the IO dispatcher,
 * and any exception is replaced by a TermOfUse holding the no-internet message, so the view always
 * gets some text. The companion gives a plain intent for callers in an activity and a launch
 * method that adds FLAG_ACTIVITY_NEW_TASK.
 */
package com.pritefen.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import network.api.ApiServiceFactory
import be.pellatix.android.news.mobilead.R
import startup.ActivityInitializer
import databinding.ActivityTermOfUseBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TermOfUseActivity : AppCompatActivity() {

    /**
     * Unsynchronized because it is only used on the main thread, starting in onCreate.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityTermOfUseBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityInitializer.configure(this)
        setContentView(binding.root)

        supportActionBar?.apply {
            setTitle(R.string.terms_of_use)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        // Makes links in the rendered HTML clickable.
        binding.termOfUseText.movementMethod = LinkMovementMethod.getInstance()
        lifecycleScope.launch {
            val termsOfUse = withContext(Dispatchers.IO) {
                try {
                    ApiServiceFactory.createWeatherService().fetchTermsOfUse()
                } catch (e: Exception) {
                    e.printStackTrace()
                    TermOfUse(getString(R.string.errorNoInternet))
                }
            }
            // Runs back on the main thread; lifecycleScope cancels the coroutine if the activity
            // is destroyed before the request finishes.
            binding.termOfUseText.text = HtmlCompat.fromHtml(termsOfUse.html, 0)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private fun createIntent(context: Context) = Intent(context, TermOfUseActivity::class.java)

        fun launch(context: Context) {
            val intent = Intent(context, TermOfUseActivity::class.java)
            // Lets the activity be started from a context that is not an activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        fun buildIntent(context: Context) = createIntent(context)
    }
}
