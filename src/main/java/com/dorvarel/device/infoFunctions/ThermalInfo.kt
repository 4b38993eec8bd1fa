/*
 * Gives a one-off battery temperature reading through a callback. getPhoneTemperature registers a
 * receiver for the sticky battery-changed broadcast, and that receiver formats the value, passes
 * it on and unregisters itself.
 */
package com.dorvarel.device.infoFunctions

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

object ThermalInfo {
    interface TemperatureCallback {
        fun onTemperatureReceived(temperature: String)
    }

    fun getPhoneTemperature(context: Context, callback: TemperatureCallback) {
        val tempReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent == null) return
                // Battery temperature is reported as an int in tenths of a degree Celsius
                val batteryTemp = if (intent.hasExtra(BatteryManager.EXTRA_TEMPERATURE)) {
                    intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
                } else {
                    null
                }
                // Tenths become degrees as a Float, e.g. 315 gives "31.5 °C"; a missing extra
                // gives "-1.0 °C".
                val temperature = batteryTemp?.div(10f) ?: -1f
                callback.onTemperatureReceived("$temperature °C")
                // Unregistering here makes each call report only once.
                context?.unregisterReceiver(this)
            }
        }

        context.registerReceiver(tempReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }


}
