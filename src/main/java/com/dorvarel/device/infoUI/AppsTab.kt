/*
 * Lists apps as cards, one per AppInfo and in the order given, with the app's icon on the left and
 * its name, package name, version and size beside it. The for loop composes every card at once
 * inside the caller's scrolling container, so the whole list is built in one go whatever its
 * length. Each card reads only its own AppInfo; nothing is shared between cards.
 */
package com.dorvarel.device.infoUI

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import com.dorvarel.device.infoFunctions.AppInfo

/**
 * One card per app. A plain Column: Dashboard already scrolls, so a lazy list would fail there.
 */
@Composable
fun AppsTab(apps: List<AppInfo>) {
    for (app in apps) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            shape = RoundedCornerShape(10.dp),
        ) {
            // The Row centres the icon vertically against the text column, so a card with four
            // text lines keeps its icon in the middle.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon is drawn at a fixed size, since some drawables have no intrinsic one.
                Image(
                    bitmap = app.icon.toBitmap(96, 96).asImageBitmap(),
                    contentDescription = app.appName,
                    modifier = Modifier.size(48.dp)
                )
                // The fixed 16dp gap keeps the text from touching the icon.
                Spacer(modifier = Modifier.width(16.dp))
                // weight(1f) gives the text column all the width left after the 48dp icon and the
                // 16dp gap, so a long name or package wraps instead of pushing past the card's
                // edge.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = app.appName,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.bodyLarge
                    )
                    // The package name sits directly under the app name; SectionsTest relies on
                    // this order, reading the label one text before the package.
                    Text(text = app.packageName, style = MaterialTheme.typography.bodyMedium)
                    Text(text = "Version : ${app.versionName}", style = MaterialTheme.typography.bodyMedium)
                    // The size is formatted with two decimals, so 3.5 becomes Size : 3.50 MB;
                    // String.format uses the default locale, so the decimal mark may be a comma.
                    Text(text = "Size : %.2f MB".format(app.size), style = MaterialTheme.typography.bodyMedium)
                }
            }
        }
    }
}
