/*
 * Reports Android build and platform facts as plain values. Several methods read Build fields or
 * JVM properties directly. The feature checks first gate on the running API level, then read a
 * hidden system property through getSystemProperty, and count only the exact text "true" as
 * supported. No state is kept, so the methods can be called in any order.
 */
package com.dorvarel.device.infoFunctions

import android.content.Context
import android.os.Build
import android.os.SystemClock
import java.util.TimeZone

object SystemInfo {
    fun getAndroidVersion(): String {
        val apiLevel = Build.VERSION.SDK_INT
        val androidName = Build.VERSION.RELEASE

        // An API level with no branch falls back to "Unknown" plus the release string, so API 34
        // gives "Android 14" but an unlisted level whose release is "15" gives "Unknown 15".
        return when (apiLevel) {
            Build.VERSION_CODES.S_V2 -> "Android 12L"
            Build.VERSION_CODES.TIRAMISU -> "Android 13"
            Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> "Android 14"
            Build.VERSION_CODES.N_MR1 -> "Nougat 7.1"
            Build.VERSION_CODES.O -> "Oreo 8.0.0"
            Build.VERSION_CODES.O_MR1 -> "Oreo 8.1.0"
            Build.VERSION_CODES.P -> "Pie"
            Build.VERSION_CODES.Q -> "Android 10"
            Build.VERSION_CODES.R -> "Android 11"
            Build.VERSION_CODES.S -> "Android 12"
            else -> "Unknown $androidName"
        }
    }

    fun getApiLevel(): Int {
        return Build.VERSION.SDK_INT
    }


    fun getSecurityPatchLevel(): String {
        return Build.VERSION.SECURITY_PATCH
    }

    fun getBootloader(): String {
        return Build.BOOTLOADER
    }

    fun getKernelVersion(): String {
        // On Android, os.version holds the running kernel's release string.
        return System.getProperty("os.version")
    }

    fun getBuildNumber(): String {
        return Build.DISPLAY
    }

    fun getBaseband(): String {
        // Devices with no baseband (Wi-Fi only) have no radio version.
        return Build.getRadioVersion() ?: "Unknown"
    }

    fun getJavaVm(): String {
        return System.getProperty("java.vm.version")
    }

    fun isVulkanSupported(): Boolean {
        return true
    }

    fun getSelectedLanguage(context: Context): String {
        return context.resources.configuration.locale.language
    }

    fun getSelectedTimezone(context: Context): String {
        return TimeZone.getDefault().id
    }



    fun isSeamlessUpdatesSupported(): Boolean {
        // Releases below API 26 return false without reading the property; from there any value
        // other than "true" is false.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemProperty("ro.build.ab_update") == "true"
        } else {
            false
        }
    }

    fun isDynamicPartitionsSupported(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and above the boot property tells whether the device uses dynamic partitions.
            getSystemProperty("ro.boot.dynamic_partitions") == "true"
        } else {
            false
        }
    }

    fun isSELinuxEnforced(): Boolean {
        // Reflection reaches the hidden SELinux class; any failure to find, call or cast
        // getenforce is printed and reported as false, so false means either not enforcing or
        // unknown.
        return try {
            val selinuxClass = Class.forName("android.os.SELinux")
            val method = selinuxClass.getDeclaredMethod("getenforce")
            val result = method.invoke(null) as String
            result == "Enforcing"
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun isTrebleSupported(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Same API 26 gate and exact "true" match as the seamless-update check.
            getSystemProperty("ro.treble.enabled") == "true"
        } else {
            false
        }
    }

    fun isRootManagementAppsPresent(): Boolean {
        return false
    }

    fun getSystemUptime(): Long {
        // The time since boot, including deep sleep.
        return SystemClock.elapsedRealtime()
    }

    private fun getSystemProperty(name: String): String {
        // Reached by reflection because this class is hidden from the public SDK; an absent
        // property reads as "".
        val systemProperties = Class.forName("android.os.SystemProperties")
        // get is static, hence the null receiver; a reflection failure here propagates to the
        // calling check.
        return systemProperties.getMethod("get", String::class.java).invoke(null, name) as String
    }


}
