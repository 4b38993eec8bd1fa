/*
 * Calls two helpers directly: ThermalInfo.getPhoneTemperature, fed by sticky battery broadcasts,
 * and the Path extension standardQuadFromTo. The main looper is idled by hand, so queued receivers
 * run before the assertions are checked.
 */
package com.dorvarel.device

import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Path
import com.dorvarel.device.infoFunctions.ThermalInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The two calls that no screen makes. */
@RunWith(RobolectricTestRunner::class)
class CallsTest {

    @Test
    fun phoneTemperatureIsDeliveredOnce() {
        val context = RuntimeEnvironment.getApplication()
        // EXTRA_TEMPERATURE is in tenths of a degree, so 352 must arrive as 35.2 °C.
        val battery = { tenths: Int -> Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, tenths) }
        context.sendStickyBroadcast(battery(352))
        val received = mutableListOf<String>()
        ThermalInfo.getPhoneTemperature(context, object : ThermalInfo.TemperatureCallback {
            override fun onTemperatureReceived(temperature: String) {
                received.add(temperature)
            }
        })
        shadowOf(Looper.getMainLooper()).idle()
        // A second broadcast after the first delivery must not reach the callback, so the list
        // must hold only one entry.
        context.sendStickyBroadcast(battery(400))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("35.2 °C"), received)
    }

    @Test
    fun standardQuadEndsAtTheMidpoint() {
        val path = Path().apply {
            moveTo(0f, 0f)
            standardQuadFromTo(Offset(10f, 0f), Offset(30f, 40f))
        }
        // The curve starts at (0,0), uses (10,0) as control and ends at the midpoint of (10,0) and
        // (30,40), which is (20,20); every point lies in that box, so both axes span 0 to 20.
        assertEquals(Rect(0f, 0f, 20f, 20f), path.getBounds())
    }
}
