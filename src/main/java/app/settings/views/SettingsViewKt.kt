/*
 * Composables for a settings screen. Preferences draws an uppercased section heading and a
 * divider, then whatever content the caller supplies, such as NavigationItem rows. Each
 * NavigationItem row ends with its own divider. The Lifecycle extension turns lifecycle events
 * into Compose State. It registers an observer inside DisposableEffect and returns a
 * LifecycleObserverDisposable, so the observer is removed when the effect leaves composition or
 * its key changes.
 */
package app.settings.views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.pritefen.R

@Composable
fun NavigationItem(
    text: String,
    onClick: () -> Unit,
) {
    // The clickable modifier covers the whole Column, so taps on the spacers and the divider also
    // call onClick, not only taps on the text row.
    Column(
        modifier =
            Modifier
                .clickable(onClick = onClick),
    ) {
        Spacer(modifier = Modifier.height(14.dp))

        // SpaceBetween keeps the text at the start and pushes the chevron to the far end of the
        // full-width row.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(
                text = text,
                fontSize = 16.sp,
                style = TextStyle(color = colorResource(R.color.kubusPurple)),
            )

            Icon(
                painter = painterResource(id = R.drawable.arrow_chevron_right),
                contentDescription = "chevron",
                modifier =
                    Modifier
                        .align(Alignment.CenterVertically)
                        .padding(horizontal = 10.dp),
                tint = colorResource(R.color.kubusGrey),
            )
        }
        Spacer(modifier = Modifier.height(14.dp))

        /// Line here
        Divider(
            color = colorResource(R.color.alizarin),
        )
    }
}

@Composable
fun Preferences(
    title: String,
    content: @Composable () -> Unit,
) {
    Column(
        modifier =
            Modifier
                .padding(20.dp),
    ) {
        // The heading is shown uppercased, so a title of "Account" renders as "ACCOUNT".
        Text(
            text = title.uppercase(),
            fontSize = 14.sp,
            style = TextStyle(
                color = colorResource(R.color.michiganBlue),
                fontWeight = FontWeight.Bold,
            ),
        )

        Spacer(modifier = Modifier.height(14.dp))

        Divider(
            color = colorResource(R.color.alizarin),
        )
        // Caller content is placed after the divider, inside the same 20dp padding as the heading.
        content()
    }
}

@Composable
fun SettingsDescription(text: String) {
    Text(
        text = text,
        modifier =
            Modifier
                .padding(horizontal = 38.dp, vertical = 20.dp),
        textAlign = TextAlign.Center,
        style = TextStyle(color = colorResource(R.color.abbey)),
    )
}

@Composable
fun Lifecycle.observeAsState(): State<Lifecycle.Event> {
    // Starts as ON_ANY before any real event arrives, and remember keeps the same state object
    // across recompositions.
    val state = remember { mutableStateOf(Lifecycle.Event.ON_ANY) }
    // The effect is keyed on this Lifecycle, so a different receiver disposes the old observer and
    // registers a new one.
    DisposableEffect(this) {
        val observer = LifecycleEventObserver { _, event ->
            state.value = event
        }
        // A newly added observer is sent the events up to the lifecycle's current state, so the
        // value soon moves past ON_ANY.
        this@observeAsState.addObserver(observer)
        // This is returned as the effect result, and its dispose removes this same observer, so
        // registrations do not pile up.
        LifecycleObserverDisposable(
            lifecycle = this@observeAsState,
            observer = observer,
        )
    }
    return state
}
