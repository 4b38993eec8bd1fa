package com.dorvarel.device.infoFunctions

// Data class for storing detailed sensor information
data class SensorDetails(
    val sensorName: String,
    val vendor: String,
    val type: String
)
