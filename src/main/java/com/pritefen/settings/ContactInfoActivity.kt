/*
 * Shows a contact-information page in a WebView, with an up arrow in the action bar. onCreate
 * configures the activity, inflates the binding and sets up the web view before loading the page,
 * and Launcher starts the activity from any context.
 */
package com.pritefen.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebChromeClient
import androidx.appcompat.app.AppCompatActivity
import be.pellatix.android.news.mobilead.R
import databinding.ContactInfoBinding
import kotlin.LazyThreadSafetyMode
import startup.ActivityInitializer
import utils.DeviceIdProvider

class ContactInfoActivity : AppCompatActivity() {

    /**
     * Inflated on first access in onCreate. NONE skips locking because the binding is only touched
     * there, on the main thread.
     */
    private val binding: ContactInfoBinding by lazy(LazyThreadSafetyMode.NONE) {
        ContactInfoBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityInitializer.configure(this)
        setContentView(binding.root)

        supportActionBar?.apply {
            setTitle(R.string.contact_info)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        val contactWebView = binding.contactInfoWebView
        contactWebView.webChromeClient = WebChromeClient()
        val url = "https://contactinfo.example/contactinfo-light.html"
        // Called before loadUrl so its web view settings are in place for the first load.
        DeviceIdProvider.configureWebView(applicationContext, contactWebView)

        contactWebView.loadUrl(url)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Finishes on the up arrow but still returns the result from super.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object Launcher {
        fun launch(context: Context) {
            Intent(context, ContactInfoActivity::class.java)
                .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
                .also(context::startActivity)
        }
    }

}
