/*
 * Holds one app's icon, label, package name, version name and size as a Double.
 */
package com.dorvarel.device.infoFunctions

import android.graphics.drawable.Drawable

data class AppInfo(
    val icon: Drawable,
    val appName: String,
    val packageName: String,
    val versionName: String,
    val size: Double,
)
