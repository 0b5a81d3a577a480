package nl.garnolin.mcdpg.amalia.miniplayer.ui.android

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import nl.garnolin.mcdpg.amalia.miniplayer.ui.MCDPGMiniplayerHost

/**
 * View which hosts the content of [MCDPGMiniplayerHost]. Use this view when you want to use Miniplayer in an XML
 * layout.
 */
class MCDPGMiniplayerHostView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    AbstractComposeView(context, attrs) {

    /**
     * AbstractComposeView calls this when its composition is created. The attrs go only to the
     * superclass, so nothing from XML reaches the miniplayer composable.
     */
    @Composable
    override fun Content() {
        MCDPGMiniplayerHost()
    }
}
