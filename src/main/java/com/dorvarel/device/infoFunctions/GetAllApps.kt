/*
 * Builds a list of the installed apps that have a launch intent, skips all others, and keeps the
 * order in which the PackageManager returns them. For each app it gathers the label, package name,
 * version name, icon and APK size.
 */
package com.dorvarel.device.infoFunctions

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable

import java.io.File

fun getAllApps(context: Context): List<AppInfo> {
    val pm = context.packageManager
    val packages = pm.getInstalledApplications(PackageManager.GET_META_DATA)
    val appList = mutableListOf<AppInfo>()

    for (applicationInfo in packages) {
        if (pm.getLaunchIntentForPackage(applicationInfo.packageName) != null) {
            // Get app title
            val appName = pm.getApplicationLabel(applicationInfo).toString()

            // Get package name
            val packageName = applicationInfo.packageName

            // Get version name
            var versionName = "N/A"
            try {
                val pInfo: PackageInfo = pm.getPackageInfo(packageName, 0)
                // A missing package and a null version name both leave "N/A".
                versionName = pInfo.versionName ?: "N/A"
            } catch (e: PackageManager.NameNotFoundException) {

            }

            // Get app icon
            val appIcon: Drawable = pm.getApplicationIcon(applicationInfo)

            val apkFile = File(applicationInfo.sourceDir)
            val sizeInBytes = apkFile.length()
            // Size is the length of the file at sourceDir; 52,428,800 bytes gives 51200 KB by
            // integer division, then 50.0 MB.
            val size = sizeInBytes / 1024 / 1024.0

            val appInfo = AppInfo(appIcon, appName, packageName, versionName, size)
            appList.add(appInfo)
        }
    }
    return appList
}
