/*
 * Reads battery state afresh on every call and caches nothing. The intent-based getters fetch the
 * sticky ACTION_BATTERY_CHANGED broadcast by registering a null receiver, which returns the last
 * broadcast intent without leaving a receiver registered, and then pick one extra from it. The
 * property methods instead query the BatteryManager system service with a property id that the
 * caller supplies. When no intent is available, the getters fall back to -1,
 * BATTERY_HEALTH_UNKNOWN, "Unknown" or "Not Plugged".
 */
package com.dorvarel.device.infoFunctions

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

class BatteryInfo(private val context: Context) {

    /**
     * Returns a label rather than a boolean; a null intent gives a null status, and so "Not
     * Plugged".
     */
    fun isCharging(): String {
        val batteryStatus: Intent? = context.registerReceiver(
            null,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        )
        val status = batteryStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        // A full battery still on its charger counts as plugged too.
        return if (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL) {
            "Plugged"
        } else {
            "Not Plugged"
        }
    }

    /**
     * The property argument is a BatteryManager.BATTERY_PROPERTY_* id, and its value is passed
     * through unchanged.
     */
    fun getIntProperty(property: Int): Int {
        val batteryManager =
            context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        return batteryManager.getIntProperty(property)
    }

    fun getLongProperty(property: Int): Long {
        val batteryManager =
            context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        return batteryManager.getLongProperty(property)
    }

    fun computeChargeTimeRemaining(): Long {
        val batteryManager =
            context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        // The service reports milliseconds, and dividing by 60000 gives whole minutes, so
        // 5,400,000 ms becomes 90.
        return batteryManager.computeChargeTimeRemaining() / 60000
    }

    val batteryLevel: Int
        get() {
            val batteryStatus = context.registerReceiver(
                null,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            )
            val level = batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
            val scale = batteryStatus?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
            // Scales the level to a percentage, so level 45 of scale 50 gives 90; if either extra
            // is missing the result is -1.
            return if (level == -1 || scale == -1) -1 else (level * 100 / scale.toFloat()).toInt()
        }

    val batteryHealth: Int
        get() {
            val batteryStatus = context.registerReceiver(
                null,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            )
            // Falls back to BATTERY_HEALTH_UNKNOWN both when the extra is absent and when no
            // intent is returned.
            return batteryStatus?.getIntExtra(
                BatteryManager.EXTRA_HEALTH,
                BatteryManager.BATTERY_HEALTH_UNKNOWN
            ) ?: BatteryManager.BATTERY_HEALTH_UNKNOWN
        }

    val batteryStatus: Int
        get() {
            val batteryStatus = context.registerReceiver(
                null,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            )
            return batteryStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
        }

    val batteryPlugged: Int
        get() {
            val batteryStatus = context.registerReceiver(
                null,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            )
            // Returns the raw plug-source code, or -1 when no intent or extra is available.
            return batteryStatus?.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) ?: -1
        }

    val batteryTemperature: Int
        get() {
            val batteryStatus = context.registerReceiver(
                null,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            )
            // Returns the raw extra without converting it; -1 marks a missing intent or extra.
            return batteryStatus?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) ?: -1
        }

    val batteryVoltage: Int
        get() {
            val batteryStatus = context.registerReceiver(
                null,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            )
            return batteryStatus?.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1) ?: -1
        }

    val batteryTechnology: String
        get() {
            val batteryStatus = context.registerReceiver(
                null,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            )
            return batteryStatus?.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY) ?: "Unknown"
        }
}
