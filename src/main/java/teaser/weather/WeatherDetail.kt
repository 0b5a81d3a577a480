/*
 * Renders a weather detail screen in Jetpack Compose from a WeatherDetailUiModel.
 * WeatherDetailScreen checks whether device location is enabled and takes the place name from
 * MainViewModel state, falling back to the model's summary location. It passes all of this to
 * WeatherDetailLayout. The layout always shows the summary block. With location on it adds day
 * parts, the forecast text and a five-row table, separated by dividers; with location off it shows
 * a call-to-action that triggers the authorization callback. Several helpers emit more than one
 * top-level element, so each element becomes a separate child of the caller's Column and picks up
 * that Column's spacing.
 */
package teaser.weather

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.VerticalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.compose.defaultFont
import app.ui.components.IconType
import app.ui.components.ButtonVariant
import app.view.MainViewModel
import com.pritefen.R
import com.pritefen.extension.isLocationEnabled
import com.pritefen.section.teasers.weather.weatherdetail.DayPart
import com.pritefen.section.teasers.weather.weatherdetail.Summary
import com.pritefen.section.teasers.weather.weatherdetail.Table
import com.pritefen.section.teasers.weather.weatherdetail.WeatherDetailUiModel

/**
 * Shown in place of the detailed sections when location is off. This function keeps no state: a
 * tap goes straight to onClick, which the layout binds to requestLocationTrackingAuthorization.
 */
@Composable
private fun CallToAction(onClick: () -> Unit) {
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // fullWidth makes the button span the column, while the description below is inset 25dp on
        // each side and centred.
        app.ui.components.Button(
            text = stringResource(R.string.weather_cta_button),
            variant = ButtonVariant.Secondary,
            fullWidth = true,
            icon = IconType.Mappin,
            onClick = onClick,
        )

        Text(
            text = stringResource(R.string.weather_cta_description),
            modifier = Modifier.padding(horizontal = 25.dp),
            style = TextStyle(
                color = colorResource(id = R.color.grey),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )
        )
    }
}
/**
 * Stacks the label, a 30dp-high icon and the temperature with 10dp between them. The temperature
 * uses the default font and the label does not.
 */
@Composable
private fun DayPartView(part: DayPart) {
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = part.label,
            style = TextStyle(
                color = colorResource(id = R.color.grey),
                fontSize = 14.sp,
            )
        )
        // Only the height is fixed, so the icon's width follows the drawable's aspect ratio. A
        // null contentDescription marks it as decorative for accessibility services.
        Image(
            painter = painterResource(id = part.icon),
            contentDescription = null,
            modifier = Modifier
                .height(30.dp),
        )
        Text(
            text = part.temperature,
            style = TextStyle(
                color = colorResource(id = R.color.grey),
                fontSize = 14.sp,
                fontFamily = FontFamily(defaultFont())
            )
        )
    }
}
/**
 * SpaceEvenly splits the free width into equal gaps before, between and after the items, so three
 * parts get four equal gaps. An empty list gives an empty full-width row.
 */
@Composable
private fun DayPartsRow(dayParts: List<DayPart>) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        dayParts.forEach { part ->
            DayPartView(part)
        }
    }
}
/**
 * Plain body text inset 20dp on each side, matching the table rows' inset.
 */
@Composable
private fun Forecast(forecast: String) {
    Text(
        text = forecast,
        modifier = Modifier
            .padding(horizontal = 20.dp),
        style = TextStyle(
            color = colorResource(id = R.color.grey),
            fontSize = 14.sp
        )
    )
}
/**
 * Draws five rows in a fixed order. TableRow adds a divider after each row, so the last row also
 * ends in one. Because TableRow emits its Row and divider as siblings, this Column's 10dp spacing
 * falls both between a row and its divider and between that divider and the next row.
 */
@Composable
private fun WeatherTable(table: Table) {
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        TableRow(label = stringResource(R.string.weather_sunrise_sunset_label), value = table.sunInOut)
        TableRow(
            label = stringResource(R.string.weather_probability_of_precipitation_label),
            value = table.precipitationChance
        )
        TableRow(label = stringResource(R.string.weather_wind_label), value = table.wind)
        TableRow(label = stringResource(R.string.weather_precipitation_label), value = table.precipitation)
        TableRow(label = stringResource(R.string.weather_humidity_label), value = table.humidity)
    }
}
/**
 * SpaceBetween pushes the label and the bold value to opposite edges inside the 20dp inset.
 */
@Composable
private fun TableRow(label: String, value: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = label,
            style = TextStyle(
                color = colorResource(id = R.color.grey),
                fontSize = 14.sp
            )
        )
        Text(
            text = value,
            style = TextStyle(
                color = colorResource(id = R.color.grey),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        )
    }
    // Sits outside the Row, so it spans the caller's full width rather than the 20dp inset.
    HorizontalDivider(color = colorResource(id = R.color.light_grey))
}
/**
 * Which sections appear depends only on isLocationEnabled, not on what data holds. The day parts,
 * forecast and table are still taken from data, and are simply not drawn when location is off.
 */
@Composable
private fun WeatherDetailLayout(
    data: WeatherDetailUiModel,
    location: String,
    onClickout: (String) -> Unit,
    requestLocationTrackingAuthorization: () -> Unit,
    isLocationEnabled: Boolean
) {
    // Padding comes after background, so the lite_grey fill also covers the 10dp side and 30dp top
    // and bottom padding.
    Column(
        modifier = Modifier
            .background(colorResource(id = R.color.lite_grey))
            .padding(horizontal = 10.dp, vertical = 30.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // WeatherSummary emits two Columns directly, so they land here as two children 20dp apart.
        WeatherSummary(data.summary, isLocationEnabled, location, onClickout)

        // Each divider is a separate child of this Column, so it gets 20dp of spacing above and
        // below it.
        if (isLocationEnabled) {
            HorizontalDivider(color = colorResource(id = R.color.light_grey))
            DayPartsRow(data.dayparts)

            HorizontalDivider(color = colorResource(id = R.color.light_grey))

            Forecast(data.forecast)

            HorizontalDivider(color = colorResource(id = R.color.light_grey))

            WeatherTable(data.table)
        } else {
            // requestLocationTrackingAuthorization is used only in this branch.
            CallToAction(onClick = requestLocationTrackingAuthorization)
        }
    }
}
/**
 * Public entry point. It works out the location flag and the place name, then leaves all drawing
 * to WeatherDetailLayout.
 */
@Composable
fun WeatherDetailScreen(
    data: WeatherDetailUiModel,
    onClickout: (String) -> Unit,
    requestLocationTrackingAuthorization: () -> Unit,
) {
    val context = LocalContext.current
    // This is a plain call, not observed state, so its result is taken again each time this
    // function recomposes.
    val isLocationEnabled = context.isLocationEnabled()

    // viewModel() returns the instance held by the nearest ViewModelStoreOwner and creates it on
    // first use. Other composables under the same owner therefore read the same MainViewModel.
    val viewModel: MainViewModel = viewModel()
    // Reading state through this delegate makes the screen recompose whenever the view model emits
    // a new value.
    val state by viewModel.state.collectAsState()
    val weatherData = state.weatherData

    // Any null link falls back to the model's own summary location. For example, a present
    // locality is shown as is, while a present weatherData with a null userAddress gives
    // data.summary.location.
    val location = weatherData?.userAddress?.locality ?: data.summary.location

    WeatherDetailLayout(data, location, onClickout, requestLocationTrackingAuthorization, isLocationEnabled)
}
/**
 * Emits two sibling Columns. The first holds the place name and description, and the second holds
 * the temperature block with min/max and the provider logo.
 */
@Composable
private fun WeatherSummary(
    summary: Summary,
    isLocationEnabled: Boolean,
    location: String?,
    onClickout: (String) -> Unit
) {
        Column(
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 12dp right shift applies only when the chevron is drawn, and it moves the whole
            // row, text included.
            Row(
                modifier = Modifier.offset(x = if (isLocationEnabled) 12.dp else 0.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The layout always passes a non-null String here, so this fallback matters only
                // for callers that pass null.
                Text(
                    text = location ?: summary.location,
                    style = TextStyle(
                        fontSize = 22.sp,
                        fontFamily = FontFamily(defaultFont()),
                        color = colorResource(id = R.color.grey_dark)
                    )
                )

                // The chevron has no click handler, and nothing in this row responds to taps.
                if (isLocationEnabled) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_chevron_right),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .size(14.dp),
                        colorFilter = ColorFilter.tint(colorResource(id = R.color.grey_dark))
                    )
                }
            }

            Text(
                text = summary.description,
                style = TextStyle(
                    fontSize = 14.sp,
                    color = colorResource(id = R.color.dark_grey)
                )
            )
        }

    Column(
        verticalArrangement = Arrangement.spacedBy(5.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Keeps the temperature and the degree ring together with no gap. Top alignment means
            // the ring's 16dp downward offset is measured from the top of the text.
            Row(
                horizontalArrangement = Arrangement.spacedBy(0.dp),
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = summary.temperature,
                    style = TextStyle(
                        fontSize = 70.sp,
                        color = colorResource(id = R.color.grey_dark),
                        fontFamily = FontFamily(defaultFont())
                    )
                )

                // Small ring drawn as the degree sign next to the temperature
                Box(
                    modifier = Modifier
                        .offset(y = 16.dp)
                        .size(6.dp)
                        .clip(CircleShape)
                        .background(color = colorResource(id = R.color.lite_grey))
                        .border(
                            width = 2.dp,
                            color = colorResource(id = R.color.grey_dark),
                            shape = CircleShape
                        )
                )
            }

            // The condition icon is 80dp high and sits 10dp after the temperature group. Its width
            // follows the drawable's aspect ratio.
            Image(
                painter = painterResource(id = summary.icon),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 10.dp)
                    .height(80.dp),
            )
        }

        // Holds the min/max text, a 14dp-high divider and the provider logo, 10dp apart and
        // centred vertically.
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = summary.temperatureMinMax,
                style = TextStyle(
                    fontSize = 12.sp,
                    color = colorResource(id = R.color.grey),
                    fontFamily = FontFamily(defaultFont())
                )
            )

            // Narrow, tall divider used as a vertical separator
            VerticalDivider(
                modifier = Modifier
                    .height(14.dp)
                    .width(1.dp),
                color = colorResource(id = R.color.light_grey)
            )

            // The only clickable element in the summary. A tap hands summary.clickout to
            // onClickout unchanged.
            Image(
                painter = painterResource(id = R.drawable.weather_logo),
                contentDescription = null,
                modifier = Modifier
                    .height(20.dp)
                    .clickable { onClickout(summary.clickout) }
            )
        }
    }
}
