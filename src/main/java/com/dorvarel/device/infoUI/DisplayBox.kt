/*
 * Shows a single card that pairs a fixed phone picture with two lines read from DisplayInfo: the
 * screen resolution in bold, then the physical diagonal in inches to two decimals. Both values are
 * fetched during composition with the context passed in, so each recomposition reads them again
 * and nothing is remembered.
 */
package com.dorvarel.device.infoUI

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dorvarel.device.R
import com.dorvarel.device.infoFunctions.DisplayInfo

/**
 * Pictures the screen: the phone image beside its resolution and physical size.
 */
@Composable
fun DisplayBox(context: Context) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        shape = RoundedCornerShape(10.dp),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Only the height is fixed at 120dp, so the picture's width follows the drawable's
            // aspect ratio.
            Image(
                painter = painterResource(id = R.drawable.mobile),
                contentDescription = "screen",
                modifier = Modifier.height(120.dp)
            )
            Spacer(modifier = Modifier.width(16.dp))
            // With no weight, the column takes only the width its text needs.
            Column {
                Text(
                    text = DisplayInfo.getScreenResolution(context),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyLarge
                )
                // The size is given with two decimals, so 6.1 shows as 6.10 inches; SectionsTest
                // builds the same string to find this line.
                Text(
                    text = "%.2f inches".format(DisplayInfo.getPhysicalScreenSize(context)),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}
