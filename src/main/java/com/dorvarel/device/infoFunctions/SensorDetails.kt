package com.dorvarel.device.infoFunctions

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager

// Data class for storing detailed sensor information
data class SensorDetails(
    val sensorName: String,
    val vendor: String,
    val type: String
)

/**
 * Every sensor of the device, with its type as the platform's text (e.g. android.sensor.light).
 */
fun getSensorDetails(context: Context): List<SensorDetails> {
    val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    return sensorManager.getSensorList(Sensor.TYPE_ALL).map { SensorDetails(it.name, it.vendor, it.stringType) }
}
