/*
 * Renders a list of SensorDetails as Compose cards. sensorsInfo first emits a count card via
 * totalSensor, then one card per sensor showing its name, vendor and type. Neither composable
 * wraps its output in a layout of its own, so the caller's container decides how the cards stack.
 */
package com.dorvarel.device.infoUI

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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dorvarel.device.infoFunctions.SensorDetails

@Composable
fun sensorsInfo(list:List<SensorDetails>) {

    val sortOrder = remember { mutableStateOf(true) }

    // The header counts list entries. An empty list still shows "Total 0 Sensors are present" and
    // no sensor cards, while a list of 3 gives "Total 3 Sensors are present" followed by three
    // cards.
    totalSensor(list.size)

    // Cards follow list order, and nothing here sorts or deduplicates entries.
    for (sen in list) {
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
                // Weight 1f lets the text column take all the row width left after the fixed 16dp
                // spacer below.
                Column(
                    modifier = Modifier.weight(1f)) {

                    Text(
                        text = sen.sensorName,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.bodyLarge
                    )
                    Spacer(modifier = Modifier.height(5.dp))

                    Text(
                        text = "vendor : ${sen.vendor}",
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Spacer(modifier = Modifier.height(5.dp))

                    Text(
                        text = "type : ${sen.type}",
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                Spacer(modifier = Modifier.width(16.dp))
            }
        }
    }
}

@Composable
fun totalSensor(sensorCount: Int) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        shape = RoundedCornerShape(10.dp)
    ) {
        // align comes from the ColumnScope of the Card content, so this centers the inner Column
        // horizontally inside the card. It has to be built inside the Card lambda for that scope
        // to exist.
        val modifier = Modifier
            .padding(8.dp)
            .align(Alignment.CenterHorizontally)
        Column(
            modifier = modifier,
        ) {
            Text(
                text = "Total $sensorCount Sensors are present",
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
    }
}
