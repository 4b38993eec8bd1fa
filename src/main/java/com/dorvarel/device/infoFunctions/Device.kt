/*
 * Exposes device identity strings taken straight from Build fields, plus an approximate age
 * measured from the OS build time.
 */
package com.dorvarel.device.infoFunctions

import android.os.Build

import java.util.concurrent.TimeUnit

object Device {

    val deviceModel: String
        get() = Build.MODEL

    val deviceBrand: String
        get() = Build.BRAND


    val buildFingerprint: String
        get() = Build.FINGERPRINT


    val deviceName: String
        get() = Build.DEVICE

    val deviceBoard: String
        get() = Build.BOARD

    val productCode: String
        get() = Build.PRODUCT

    val salesCode: String
        get() = Build.SERIAL

    val deviceManufacturer: String
        get() = Build.MANUFACTURER

    val hardware: String
        get() = Build.HARDWARE

    val deviceAge: String
        get() {
            val buildTimeMillis = Build.TIME
            val currentTimeMillis = System.currentTimeMillis()
            // A device clock set earlier than the build time gives negative counts.
            val ageMillis = currentTimeMillis - buildTimeMillis
            // Age counts from the OS build time, with 365-day years and 30-day months, so 800 days
            // gives 2 years, 2 months and 10 days.
            val years = TimeUnit.MILLISECONDS.toDays(ageMillis) / 365
            val months = TimeUnit.MILLISECONDS.toDays(ageMillis) % 365 / 30
            val days = TimeUnit.MILLISECONDS.toDays(ageMillis) % 365 % 30
            return "$years years, $months months, $days days"
        }
}
