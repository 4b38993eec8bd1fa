/*
 * Builds a device-information dashboard in Jetpack Compose. Dashboard reads values from the info
 * helper objects into label/value lists and shows only the list chosen by selectedChipIndex.
 * DeviceInfo draws a plain list as a single card with dividers, and BoxWithTab draws memory
 * figures as icon cards with usage bars. ChipSection and ChipSectionItem draw a scrollable row of
 * chips: a click reports its index, and the caller is expected to feed that index back as
 * selectedChipIndex. TopBar draws a coloured strip, and the only state these composables keep is
 * Dashboard's scroll position.
 */
package com.dorvarel.device

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.Divider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dorvarel.device.infoFunctions.BatteryInfo
import com.dorvarel.device.infoFunctions.CPUFunctions
import com.dorvarel.device.infoFunctions.Device
import com.dorvarel.device.infoFunctions.DisplayInfo
import com.dorvarel.device.infoFunctions.MemoryInfo
import com.dorvarel.device.infoFunctions.NetworkInfo
import com.dorvarel.device.infoFunctions.SystemInfo
import com.dorvarel.device.infoFunctions.getAllApps
import com.dorvarel.device.infoFunctions.getSensorDetails
import com.dorvarel.device.infoUI.AppsTab
import com.dorvarel.device.infoUI.DisplayBox
import com.dorvarel.device.infoUI.sensorsInfo

/**
 * Nine of the lists are built on every recomposition no matter which index is selected, so their
 * helpers are queried even for hidden tabs. Apps and sensors are the exception and are fetched
 * only inside their own branch. An index outside 0..8 matches no branch, so the column renders
 * empty.
 */
@Composable
fun Dashboard(selectedChipIndex: Int) {
    // A new CPUFunctions is created on each composition because it is not wrapped in remember.
    val cpu = CPUFunctions()
    // The context comes from the composition and is passed to every helper that needs system
    // services or settings.
    val context = LocalContext.current
    
    // The outer Box holds the vertical scroll, so the whole content scrolls as one.
    // rememberScrollState keeps the scroll offset across recompositions.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // Device function lists
            val deviceValuesList = listOf(
                Values("Device Model", Device.deviceModel),
                Values("Manufacturer", Device.deviceManufacturer),
                Values("Hardware", Device.hardware),
                Values("Brand", Device.deviceBrand),
                Values("Build Fingerprint", Device.buildFingerprint),
                Values("Device Name", Device.deviceName),
                Values("Device Age", Device.deviceAge),
                Values("Product Code", Device.productCode),
                Values("Sales Code", Device.salesCode),
                Values("Device Board", Device.deviceBoard)
            )

            // Numeric and boolean results are turned into text with toString. For example, API
            // level 34 shows as "34" and a boolean shows as "true" or "false".
            val systemValuesList = listOf(
                Values("Android Version", SystemInfo.getAndroidVersion()),
                Values("API Level", SystemInfo.getApiLevel().toString()),
                Values("Security Patch Level", SystemInfo.getSecurityPatchLevel()),
                Values("Bootloader", SystemInfo.getBootloader()),
                Values("Build Number", SystemInfo.getBuildNumber()),
                Values("Baseband", SystemInfo.getBaseband()),
                Values("Java VM Version", SystemInfo.getJavaVm()),
                Values("Kernel Version", SystemInfo.getKernelVersion()),
                Values("Selected Language", SystemInfo.getSelectedLanguage(context)),
                Values("Selected Timezone", SystemInfo.getSelectedTimezone(context)),
                Values("Dynamic Partitions Supported", SystemInfo.isDynamicPartitionsSupported().toString()),
                Values("Root Management Apps Present", SystemInfo.isRootManagementAppsPresent().toString()),
                Values("SELinux Enforced", SystemInfo.isSELinuxEnforced().toString()),
                Values("System Uptime (ms)", SystemInfo.getSystemUptime().toString()),
                Values("Vulkan Supported", SystemInfo.isVulkanSupported().toString()),
                Values("Treble Supported", SystemInfo.isTrebleSupported().toString()),
                Values("Seamless Updates Supported", SystemInfo.isSeamlessUpdatesSupported().toString())
            )

            val cpuValuesList = listOf(
                Values("Processor Name", cpu.processorName),
                Values("Process Used", cpu.processUsed),
                Values("CPU Architecture", cpu.cpuArchitecture),
                Values("Supported ABIs", cpu.supportedABIs),
                Values("CPU Hardware", cpu.cpuHardware),
                Values("CPU Type", cpu.cpuType),
                Values("Number of Cores", cpu.numberOfCores.toString()),
                Values("CPU Frequency", cpu.cpuFrequency),
                Values("GPU Renderer", cpu.gpuRenderer),
                Values("GPU Vendor", cpu.gpuVendor),
                Values("GPU Version", cpu.gpuVersion)
            )

            // BatteryInfo is rebuilt from the context on each composition, so the values reflect
            // the moment of that recomposition.
            val batteryInfo = BatteryInfo(context)
            // The temperature is divided by 10f before display, so a reading of 312 becomes "31.2
            // °C". Level and voltage are shown unchanged, with "%" and " mV" appended.
            val batteryValuesList = listOf(
                Values("Is Charging", batteryInfo.isCharging()),
                Values("Battery Health", batteryInfo.batteryHealth.toString()),
                Values("Battery Level", "${batteryInfo.batteryLevel}%"),
                Values("Battery Plugged", batteryInfo.batteryPlugged.toString()),
                Values("Battery Status", batteryInfo.batteryStatus.toString()),
                Values("Battery Technology", batteryInfo.batteryTechnology),
                Values("Battery Temperature", "${batteryInfo.batteryTemperature / 10f} °C"),
                Values("Battery Voltage", "${batteryInfo.batteryVoltage} mV"),
                Values("Charge Time Remaining", "${batteryInfo.computeChargeTimeRemaining()} m")
            )

            val networkValuesList = listOf(
                Values("IP Address", NetworkInfo.getIPAddress(context)),
                Values("IPv6 Address", NetworkInfo.getIPv6Address()),
                Values("IPv4 Address", NetworkInfo.getIpv4()),
                Values("Gateway", NetworkInfo.getGateway(context)),
                Values("Subnet Mask", NetworkInfo.getSubnetMask(context)),
                Values("DNS", NetworkInfo.getDNS(context)),
                Values("Network Type", NetworkInfo.getNetworkType(context))
            )

            // The HDR query runs only on API 30 (R) or newer; older devices show the literal
            // "false" instead.
            val screenValuesList = listOf(
                Values("Screen Resolution", DisplayInfo.getScreenResolution(context)),
                Values("Screen Density", DisplayInfo.getScreenDensityDpi(context)),
                Values("Font Scale", DisplayInfo.getFontScale(context).toString()),
                Values("Physical Screen Size", "${DisplayInfo.getPhysicalScreenSize(context)} inches"),
                Values("Refresh Rate", "${DisplayInfo.getRefreshRate(context)} Hz"),
                Values("HDR Supported", if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    DisplayInfo.isHDRSupported(context)
                } else {
                    "false"
                }),
                Values("HDR Capabilities", DisplayInfo.getHDRCapabilities(context)),
                Values("Brightness Level", DisplayInfo.getBrightnessLevel(context).toString()),
                Values("Brightness Mode", DisplayInfo.getBrightnessMode(context)),
                Values("Screen Timeout", "${DisplayInfo.getScreenTimeout(context)} milliseconds"),
                Values("Screen Orientation", DisplayInfo.getScreenOrientation(context)),
            )

            // Function to convert bytes to GB
            fun Long.toGB(): Float {
                // Divides by 1024³ = 1073741824 bytes per GB using float arithmetic, so 4294967296
                // bytes becomes 4.0.
                return this / (1024f * 1024f * 1024f)
            }

            // Fetching memory info
            val ramInfo = MemoryInfo.getRAMInfo(context)
            // Each MemoryInfo result is read as a pair: first is used as the bytes in use and
            // second as the total bytes.
            val systemStorageInfo = MemoryInfo.getSystemStorageInfo()
            val internalStorageInfo = MemoryInfo.getInternalStorageInfo()

// Converting bytes to GB and calculating usage percentage
            val ramUsedGB = ramInfo.first.toGB()
            val ramTotalGB = ramInfo.second.toGB()
            val systemStorageUsedGB = systemStorageInfo.first.toGB()
            val systemStorageTotalGB = systemStorageInfo.second.toGB()
            val internalStorageUsedGB = internalStorageInfo.first.toGB()
            val internalStorageTotalGB = internalStorageInfo.second.toGB()

// Usage percentages
            val ramUsagePercentage = (ramUsedGB / ramTotalGB) * 100
            // Percentages use float division, so 3.0 GB used of 8.0 GB gives 37.5. Because the
            // values are floats, a total of 0 yields NaN or infinity rather than an exception.
            val systemStorageUsagePercentage = (systemStorageUsedGB / systemStorageTotalGB) * 100
            val internalStorageUsagePercentage = (internalStorageUsedGB / internalStorageTotalGB) * 100

// Creating Values with formatted strings
            val memoryValuesList = listOf(
                ValuesWithIcons(
                    "RAM Used",
                    "%.2fGB of %.2fGB".format(ramUsedGB, ramTotalGB),
                    R.drawable.ram,
                    ramUsagePercentage
                ),
                ValuesWithIcons(
                    "System Storage Used",
                    "%.2fGB of %.2fGB".format(systemStorageUsedGB, systemStorageTotalGB),
                    R.drawable.system_storage,
                    systemStorageUsagePercentage
                ),
                ValuesWithIcons(
                    "Internal Storage Used",
                    "%.2fGB of %.2fGB".format(internalStorageUsedGB, internalStorageTotalGB),
                    R.drawable.internal_storage,
                    internalStorageUsagePercentage
                )
            )

            // Render content based on the selected chip
            when (selectedChipIndex) {
                // The numbers 0 to 8 form the contract with whoever supplies selectedChipIndex, so
                // reordering these branches changes which content each chip shows.
                0 -> {
                    DeviceInfo(deviceValuesList)
                }
                1 -> {
                    DeviceInfo(systemValuesList)
                }
                2 -> {
                    DeviceInfo(cpuValuesList)
                }
                3 -> {
                    DeviceInfo(batteryValuesList)
                }
                4 -> {
                    DeviceInfo(networkValuesList)
                }
                5 -> {
                    // The display tab draws DisplayBox first and then the text list below it,
                    // inside the same scrolling column.
                    DisplayBox(context)
                    DeviceInfo(screenValuesList)
                }
                6 -> {
                    BoxWithTab(memoryValuesList)
                }

                7 -> { // Apps tab
                    // The app list is loaded only while this tab is selected, but it is reloaded
                    // on every recomposition of that tab.
                    val apps = getAllApps(context)
                    AppsTab(apps)
                }

                8 -> {
                    val sensorsList = getSensorDetails(context)
                    sensorsInfo(sensorsList)
                }
            }

        }
    }
}

/**
 * Draws every entry inside one shared card, with each value converted via toString under a bold
 * heading. An empty list produces an empty card.
 */
@Composable
fun DeviceInfo(valuesList: List<Values>) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        shape = RoundedCornerShape(10.dp),
    ) {
        valuesList.forEachIndexed { index, values ->
            Column(modifier = Modifier.padding(8.dp)) {
                Text(text = values.heading, fontWeight = FontWeight.Bold)
                Text(text = values.value.toString())
            }
            // A divider follows every entry except the last, so a list of n entries gets n−1
            // dividers.
            if (index < valuesList.size - 1) {
                Divider(
                    modifier = Modifier.padding(horizontal = 10.dp),
                    thickness = 1.dp,
                    color = Color.White,
                )
            }
        }
    }
}

/**
 * Unlike DeviceInfo, each item gets its own card, and an empty list draws nothing at all.
 */
@Composable
fun BoxWithTab(list: List<ValuesWithIcons>) {
    for (item in list) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            shape = RoundedCornerShape(10.dp),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(item.icon),
                    contentDescription = item.heading,
                    modifier = Modifier.size(48.dp)
                )
                Spacer(modifier = Modifier.width(16.dp))
                Column {
                    Text(text = item.heading, fontWeight = FontWeight.Bold)
                    Text(text = item.subheading)
                    // Percentage values in the 0..100 range are scaled to the 0..1 fraction the
                    // indicator expects, so 37.5 becomes 0.375.
                    LinearProgressIndicator(
                        progress = { item.percentage / 100f },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp)
                    )
                }
            }
        }
    }
}

@Composable
fun ChipSection(chips: List<String>, selectedChipIndex: Int, onChipSelected: (Int) -> Unit) {
    // LazyRow composes chips only as they scroll into view, and each chip is identified by its
    // position in the list.
    LazyRow() {
        items(chips.size) { index ->
            ChipSectionItem(index, chips, selectedChipIndex, onChipSelected)
        }
    }
}

/**
 * Modifier order matters here. The first padding is an outer margin, the clip then rounds the
 * coloured background and the click area, and the last padding spaces the text inside that area.
 * The chip is highlighted only when its index equals selectedChipIndex.
 */
@Composable
fun ChipSectionItem(index: Int, chips: List<String>, selectedChipIndex: Int, onChipSelected: (Int) -> Unit) {
    Box(
        modifier = Modifier
            .padding(8.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(if (index == selectedChipIndex) Color(0xFF8F98FD) else Color.LightGray)
            .clickable { onChipSelected(index) }
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        // The index is always in range when called from ChipSection, which iterates 0 until
        // chips.size.
        Text(text = chips[index], color = Color.Black)
    }
}

/**
 * aspectRatio(7f) sets the height to one seventh of the available width, so a 700 px wide bar is
 * 100 px tall. Only the bottom corners are rounded, and the content block is empty, so nothing but
 * the coloured shape is drawn.
 */
@Composable
fun TopBar() {
    Row(modifier = Modifier.fillMaxWidth()) {
        BoxWithConstraints(
            modifier = Modifier
                .aspectRatio(7f)
                .clip(shape = RoundedCornerShape(bottomStart = 10.dp, bottomEnd = 10.dp))
                .background(Color(0xFF8F98FD))
        ) {
        }
    }
}
