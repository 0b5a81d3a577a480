/*
 * Shows the preferences Compose screen under a theme that the caller must supply. start puts that
 * theme id into the launch intent, and onCreate throws unless the id is there. The action bar's up
 * arrow is wired to back navigation.
 */
package nl.pellatix.followables.ui.preferences

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.compose.setContent
import nl.pellatix.followables.ui.preferences.screens.PreferencesComposables

class PreferencesActivity : AppCompatActivity() {

    companion object {
        fun start(context: Context, theme: Int) {
            context.startActivity(Intent(context, PreferencesActivity::class.java).apply {
                putExtra(EXTRA_THEME, theme)
            })
        }

        private const val EXTRA_THEME = "extra_theme"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // -1 marks a missing extra, so a theme id of -1 would be rejected too.
        val theme = intent.getIntExtra(EXTRA_THEME, -1)
        if (theme == -1) throw ThemeNotFoundException()
        // The theme is applied before setContent, so the composed content is built under it.
        setTheme(theme)
        title = "Mijn voorkeuren"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setContent(content = PreferencesComposables.content())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The up arrow behaves like back, and the item is still passed on to super for the
            // return value.
            super.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    class ThemeNotFoundException : IllegalStateException()
}
