/*
 * Gathers CPU and GPU details from Build constants, the Java runtime, a sysfs file and OpenGL ES
 * strings, and computes each one again on every read.
 */
package com.dorvarel.device.infoFunctions

import android.opengl.GLES20
import android.os.Build

import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

class CPUFunctions {

    val cpuType: String
        get() = Build.CPU_ABI

    val processorName: String
        get() = Build.MANUFACTURER + " " + Build.HARDWARE

    /**
     * Reports the runtime's current total heap size in bytes, as a string.
     */
    val processUsed: String
        get() = Runtime.getRuntime().totalMemory().toString()

    /**
     * The first supported ABI is the device's preferred one.
     */
    val cpuArchitecture: String
        get() = Build.SUPPORTED_ABIS[0]

    val supportedABIs: String
        get() = Build.SUPPORTED_ABIS.joinToString(", ")

    val cpuHardware: String
        get() = Build.HARDWARE

    val numberOfCores: Int
        get() = Runtime.getRuntime().availableProcessors()

    val cpuFrequency: String
        get() {
            var frequency = "N/A"
            try {
                val reader =
                    BufferedReader(FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))
                val maxFreqStr = reader.readLine()
                // The file holds kHz, so 2841600 becomes "2841 MHz"; an unreadable file leaves
                // "N/A".
                val maxFreqHz = maxFreqStr.toLong()
                frequency = (maxFreqHz / 1000).toString() + " MHz"
                reader.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return frequency
        }

    /**
     * glGetString needs a current GL context on the calling thread; without one it yields null,
     * which becomes "N/A".
     */
    val gpuVendor: String
        get() = GLES20.glGetString(GLES20.GL_VENDOR) ?: "N/A"

    val gpuRenderer: String
        get() = GLES20.glGetString(GLES20.GL_RENDERER) ?: "N/A"

    val gpuVersion: String
        get() = GLES20.glGetString(GLES20.GL_VERSION) ?: "N/A"
}
