/*
 * Builds the dashboard's navigation drawer and top bar with Jetpack Compose. DrawerContent stacks
 * an optional banner header over a lazy list of modules, and each module is drawn by MenuItem,
 * which passes a click up as the module together with its submodules. The only state kept here is
 * MenuItem's remembered interaction source, which drives its pressed colors; everything else is
 * read from the arguments on each recomposition. TopBar takes the unread-push count from the view
 * state to decide whether to show a dot on the bell. getIconForModule maps module id strings to
 * bundled drawables.
 */
package com.ralleno.skeleton.presentation.dashboard

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.ralleno.coredata.data.models.AppModule
import com.ralleno.shared.ui.theme.colorSubText
import com.ralleno.shared.ui.theme.white
import com.ralleno.skeleton.R
import com.ralleno.skeleton.presentation.dashboard.dashboard.DrawerModel
import com.ralleno.skeleton.presentation.dashboard.dashboard.ViewState
import java.util.Locale

/**
 * Draws the header and the module list in one full-height column. selectedOption is handed
 * unchanged to every MenuItem, and onModuleClick is the callback each row fires.
 */
@Composable
fun DrawerContent(
    drawer: DrawerModel,
    selectedOption: String,
    onModuleClick: (AppModule, List<AppModule>) -> Unit,
    onAvatarClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .background(MaterialTheme.colors.background)
            .fillMaxHeight()
    ) {
        // The header is nullable. When it is null, neither the banner nor its divider is drawn, so
        // the module list starts at the top of the drawer.
        drawer.header?.let { header ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(180.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // FillBounds stretches the club image to the full 180dp-high box and ignores its
                // aspect ratio. If loading fails, the bundled lateral-menu drawable is shown
                // instead.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(header.clubImage)
                        .crossfade(true)
                        .error(R.drawable.lateral_menu_img)
                        .build(),
                    contentDescription = "",
                    contentScale = ContentScale.FillBounds,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(180.dp)
                )
                // Box stacks its children, so the club name is drawn over the top of the image
                // rather than below it.
                Text(
                    text = header.clubName.uppercase(),
                    color = white,
                    fontWeight = FontWeight.Bold,
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)
                )
                // Aligned to the bottom-start corner, the avatar block overlaps the lower part of
                // the banner. The whole column, name included, responds to onAvatarClick.
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(16.dp)
                        .clickable(onClick = onAvatarClick),
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Bottom
                ) {
                    val context = LocalContext.current
                    // Converts 64dp to whole pixels so that Coil decodes the avatar at its display
                    // size. For example, a density of 2.0 gives 128 px, and toInt truncates any
                    // fraction.
                    val avatarSize = with(LocalDensity.current) { 64.dp.toPx().toInt() }

                    AsyncImage(
                        model = ImageRequest.Builder(context)
                            .data(header.profileImage)
                            .crossfade(true)
                            .size(avatarSize)
                            .error(R.drawable.avatar)
                            .build(),
                        contentDescription = "avatar",
                        modifier = Modifier
                            .size(64.dp)
                            .clip(CircleShape)
                    )
                    Text(
                        text = header.profileName,
                        color = white,
                        fontWeight = FontWeight.Bold,
                        fontSize = 18.sp,
                        textAlign = TextAlign.Start,
                        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)
                    )
                }
            }
            Divider()
        }

        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            // Adds one row per module in list order. No key is supplied, so rows are identified by
            // their position.
            items(drawer.items) { module ->
                MenuItem(
                    module = module,
                    selectedOption = selectedOption,
                    onModuleClick = onModuleClick
                )
            }
            // Adds a closing divider as the last list item, so it scrolls with the modules instead
            // of staying fixed.
            item {
                Divider()
            }
        }
    }
}

/**
 * Draws one drawer row: the module icon, a spacer, then the name. Rows without access are drawn at
 * half opacity.
 */
@Composable
fun MenuItem(
    module: AppModule,
    selectedOption: String,
    onModuleClick: (AppModule, List<AppModule>) -> Unit
) {
    // remember keeps the same interaction source across recompositions. collectIsPressedAsState
    // then recomposes the row whenever a press starts or ends.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // While the row is pressed, the background turns to the app color and both the icon tint and
    // the text switch to the sub-text color.
    val backgroundColor = if (isPressed) colorResource(R.color.colorApp) else Color.Transparent
    val tintColor = if (isPressed) colorSubText else colorResource(R.color.colorText)

    val contentColor = if (isPressed) colorSubText else colorResource(R.color.colorText)

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current
            ) {
                // The callback fires whatever the value of hasAccess, because access only changes
                // the alpha applied below. Padding comes after clickable and background, so the
                // touch area and the colored background span the full row width.
                onModuleClick(module, module.submodules)
            }
            .background(backgroundColor)
            .alpha(
                if (module.hasAccess) 1f else 0.5f
            )
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Turns 24dp into pixels for Coil's decode size, which matches the 24dp icon slot.
        val iconSize = with(LocalDensity.current) { 24.dp.toPx().toInt() }

        // No error drawable is set, so a failed load leaves the 24dp slot empty. The tint recolors
        // whatever image does load.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(module.iconBurger)
                .crossfade(true)
                .size(iconSize)
                .build(),
            contentDescription = "",
            colorFilter = ColorFilter.tint(tintColor),
            modifier = Modifier
                .height(24.dp)
                .width(24.dp),
        )
        Spacer(Modifier.width(8.dp))
        // weight(1f) gives the name all the width left over after the 24dp icon and the 8dp
        // spacer.
        Text(
            text = module.name,
            color = contentColor,
            fontSize = 16.sp,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .fillMaxHeight()
        )
    }
}

/**
 * Returns a drawable resource for a module id. Ids not listed fall back to the home icon.
 * "darkMode" and "locator" share the same icon, and "vimeo" maps to ic_training while "training"
 * maps to ic_trainer.
 */
fun getIconForModule(moduleId: String): Int {
    return when (moduleId) {
        "home" -> R.drawable.ic_home
        "stats" -> R.drawable.ic_stats
        "training" -> R.drawable.ic_trainer
        "wearables" -> R.drawable.ic_wearables
        "social" -> R.drawable.ic_social
        "chat" -> R.drawable.ic_nav_chat
        "profile" -> R.drawable.ic_perfildeportivo
        "test" -> R.drawable.ic_test
        "vimeo" -> R.drawable.ic_training
        "darkMode" -> R.drawable.ic_locator
        "logout" -> R.drawable.ic_exit
        "support" -> R.drawable.ic_soporte
        "locator" -> R.drawable.ic_locator
        "notifications" -> R.drawable.ic_bars
        else -> R.drawable.ic_home
    }
}

/**
 * Draws a row with the menu icon on the left, the title in the middle and the notification bell on
 * the right. Each icon has its own click callback.
 */
@Composable
fun TopBar(state: ViewState, moduleName: String, drawerClick: () -> Unit, onNotificationClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.background),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.baseline_menu_24),
            modifier = Modifier
                .padding(18.dp)
                .size(24.dp)
                .clickable(onClick = drawerClick),
            colorFilter = ColorFilter.tint(colorResource(R.color.colorText)),
            contentDescription = ""
        )
        // Both icons take 24dp plus 18dp of padding on each side, which is 60dp per side. Because
        // the weighted title fills the space between two equal widths, the centered text also sits
        // at the center of the row.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(8.dp),
            text = moduleName.uppercase(Locale.ROOT),
            color = colorResource(R.color.colorText),
            textAlign = TextAlign.Center
        )

        Box(
            modifier = Modifier
                .padding(18.dp)
                .size(24.dp)
                .clickable(onClick = onNotificationClick)
        ) {
            Image(
                painter = painterResource(R.drawable.ic_notification),
                colorFilter = ColorFilter.tint(colorResource(R.color.colorText)),
                modifier = Modifier.fillMaxSize(),
                contentDescription = ""
            )
            // The dot appears only when unreadPush is positive. A count of zero or below hides it.
            if (state.unreadPush > 0) {
                // The red dot is drawn in a small canvas aligned to the top-end corner of the bell
                // box, and it is painted over the bell image because it comes after the image in
                // the Box.
                Canvas(
                    modifier = Modifier
                        .size(4.dp)
                        .padding(end = 8.dp)
                        .align(Alignment.TopEnd)
                ) {
                    drawCircle(
                        color = Color.Red,
                        radius = 4.dp.toPx()
                    )
                }
            }
        }
    }
}
