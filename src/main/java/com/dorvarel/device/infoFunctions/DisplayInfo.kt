/*
 * Reports screen properties for a given Context and reads each one fresh on every call. The values
 * come from three sources: the Context's Display (refresh rate, HDR), its resources'
 * DisplayMetrics and Configuration (resolution, density, size, orientation), and Settings.System
 * (font scale, brightness, timeout). Results mix raw numbers with ready-made labels.
 */
package com.dorvarel.device.infoFunctions

import android.content.Context
import android.content.res.Configuration
import android.provider.Settings
import android.util.DisplayMetrics
import kotlin.math.sqrt

object DisplayInfo {
    fun getRefreshRate(context: Context): Float {
        // With no associated display the rate is 0.
        val display = context.display
        return display?.refreshRate ?: 0f
    }

    fun isHDRSupported(context: Context): String {
        val display = context.display ?: return "false"
        return display.isHdr.toString()
    }

    fun getScreenResolution(context: Context): String {
        val displayMetrics: DisplayMetrics = context.resources.displayMetrics
        return "${displayMetrics.widthPixels} x ${displayMetrics.heightPixels}"
    }

    fun getScreenDensityDpi(context: Context): String {
        return "${context.resources.displayMetrics.densityDpi} dpi"
    }

    fun getFontScale(context: Context): Float {
        return Settings.System.getFloat(context.contentResolver, Settings.System.FONT_SCALE, 1.0f)
    }

    fun getPhysicalScreenSize(context: Context): Float {
        val displayMetrics = context.resources.displayMetrics
        // Pixels divided by physical dpi give inches, so 1080 px at 400 xdpi and 2340 px at 400
        // ydpi give a diagonal of about 6.44 inches.
        val widthInches = displayMetrics.widthPixels / displayMetrics.xdpi
        val heightInches = displayMetrics.heightPixels / displayMetrics.ydpi
        return sqrt(widthInches * widthInches + heightInches * heightInches)
    }

    fun getHDRCapabilities(context: Context): String {
        val display = context.display
        // A null display turns the whole expression into null, which toString renders as the text
        // "null".
        return display?.hdrCapabilities.toString()
    }

    fun getBrightnessLevel(context: Context): Int {
        // Without a default, getInt throws SettingNotFoundException if the setting is absent.
        return Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
    }

    fun getBrightnessMode(context: Context): String {
        val mode = Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)
        return if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) "Automatic" else "Manual"
    }

    fun getScreenTimeout(context: Context): Int {
        // The timeout is in milliseconds and, like the brightness level, is read without a
        // default.
        return Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_OFF_TIMEOUT)
    }

    fun getScreenOrientation(context: Context): String {
        val orientation = context.resources.configuration.orientation
        return when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> "Portrait"
            Configuration.ORIENTATION_LANDSCAPE -> "Landscape"
            else -> "Undefined"
        }
    }

}
