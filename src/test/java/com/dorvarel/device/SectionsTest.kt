/*
 * Opens each dashboard section from the home and checks its values against fakes set through
 * Robolectric shadows. Each test first seeds the system state a section reads, then calls home(),
 * which marks onboarding as done so the start skips it, and taps the section's chip. Phone.value
 * reads the text right after a heading, so each assertion pairs a heading with the value shown
 * under it. The memory test is the exception: Phone.start installs its own memory and storage
 * figures, so that test sets its fakes after the start.
 */
package com.dorvarel.device

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.ConnectivityManager
import android.net.DhcpInfo
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Environment
import android.os.SystemClock
import com.dorvarel.device.infoFunctions.DisplayInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowSystemProperties
import org.robolectric.shadows.ShadowWifiInfo
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.net.InetAddress
import java.time.Duration

/** The dashboard's sections, each through its chip on the home of a later start. */
@RunWith(RobolectricTestRunner::class)
class SectionsTest {
    /**
     * This is the same application Phone.start uses, so the preferences and shadows set here reach
     * the app.
     */
    private val context = RuntimeEnvironment.getApplication()

    private fun home(): Phone {
        // commit writes synchronously, so the flag is stored before the activity starts and reads
        // it.
        context.getSharedPreferences("device_information", Context.MODE_PRIVATE)
            .edit().putBoolean("onboarding_complete", true).commit()
        return Phone().start()
    }

    /** An IPv4 address as WifiManager gives it: the first byte lowest. */
    private fun ip(address: String) =
        InetAddress.getByName(address).address.reversed().fold(0) { int, byte -> int shl 8 or (byte.toInt() and 0xff) }

    @Test
    fun systemSectionGivesBasebandUptimeAndPartitions() {
        // Uptime must be at least this added hour and no more than elapsedRealtime read after the
        // section was shown.
        ShadowSystemClock.advanceBy(Duration.ofHours(1))
        ShadowBuild.setType("user")
        // The property is shown as it is set; Baseband has no fake, so it shows Unknown.
        ShadowSystemProperties.override("ro.boot.dynamic_partitions", "true")
        val phone = home().tap("System")
        assertEquals("Unknown", phone.value("Baseband"))
        assertEquals("true", phone.value("Dynamic Partitions Supported"))
        val uptime = phone.value("System Uptime (ms)").toLong()
        assertTrue(uptime >= Duration.ofHours(1).toMillis() && uptime <= SystemClock.elapsedRealtime())
    }

    @Test
    fun batterySectionReadsTheStickyBroadcast() {
        // A sticky broadcast stays after it is sent, so the section can read it later; level 45 on
        // a scale of 50 is 90%, and 312 tenths is 31.2 °C.
        context.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312).putExtra(BatteryManager.EXTRA_VOLTAGE, 4100)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
        )
        val phone = home().tap("Battery")
        assertEquals("Plugged", phone.value("Is Charging"))
        assertEquals("90%", phone.value("Battery Level"))
        assertEquals("31.2 °C", phone.value("Battery Temperature"))
        assertEquals("4100 mV", phone.value("Battery Voltage"))
        assertEquals("Li-ion", phone.value("Battery Technology"))
    }

    @Test
    fun networkSectionReadsTheWifiConnectionOrNone() {
        val wifi = context.getSystemService(WifiManager::class.java)
        // The connection's address becomes the int that IP Address is formatted from.
        shadowOf(wifi).setConnectionInfo(
            ShadowWifiInfo.newInstance().also { shadowOf(it).setInetAddress(InetAddress.getByName("192.168.1.23")) }
        )
        shadowOf(wifi).setDhcpInfo(DhcpInfo().apply {
            // ip turns address bytes a.b.c.d into an int by folding them in reverse and shifting
            // left 8 bits each step, ending as d<<24|c<<16|b<<8|a, with the first byte lowest,
            // which Formatter reads back in the original order.
            gateway = ip("192.168.1.1")
            netmask = ip("255.255.255.0")
            dns1 = ip("8.8.8.8")
        })
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        // The active network is marked as connected Wi-Fi.
        shadowOf(connectivity).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED
            )
        )
        // The capabilities carry only the Wi-Fi transport, so Network Type shows Wi-Fi.
        shadowOf(connectivity).setNetworkCapabilities(
            connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        )
        val phone = home().tap("Network")
        assertEquals("192.168.1.23", phone.value("IP Address"))
        assertEquals("192.168.1.1", phone.value("Gateway"))
        assertEquals("255.255.255.0", phone.value("Subnet Mask"))
        assertEquals("8.8.8.8", phone.value("DNS"))
        assertEquals("Wi-Fi", phone.value("Network Type"))

        // With no active network the capabilities lookup finds nothing; tapping Device and then
        // Network rebuilds the section so it reads the state again and shows No connection.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertEquals("No connection", phone.tap("Device").tap("Network").value("Network Type"))
    }

    @Test
    fun displaySectionPicturesTheScreenAboveItsValues() {
        val phone = home().tap("Display")
        // The expected strings come from the same sources the screen uses, so the check holds for
        // whatever display Robolectric reports.
        val metrics = phone.activity.resources.displayMetrics
        val resolution = "${metrics.widthPixels} x ${metrics.heightPixels}"
        val size = "%.2f inches".format(DisplayInfo.getPhysicalScreenSize(phone.activity))
        // From the resolution onward come DisplayBox's two lines, then the first card, Screen
        // Resolution, with the same value.
        assertEquals(listOf(resolution, size, "Screen Resolution", resolution), phone.texts().dropWhile { it != resolution }.take(4))
        assertEquals("false", phone.value("HDR Supported"))
    }

    @Test
    fun memorySectionShowsUsedOfTotal() {
        // Phone.start fills memory and storage from the host machine, so these fakes replace those
        // values after the start and take effect when the Memory chip builds its section.
        val phone = home()
        val gib = 1024L * 1024 * 1024
        shadowOf(context.getSystemService(ActivityManager::class.java)).setMemoryInfo(
            ActivityManager.MemoryInfo().apply { totalMem = 8 * gib; availMem = 2 * gib }
        )
        // Stats are counted in blocks of ShadowStatFs.BLOCK_SIZE, so blocks is one GiB.
        val blocks = (gib / ShadowStatFs.BLOCK_SIZE).toInt()
        // System storage is 4 GiB total with 1 free, so 3 are used; the data partition is 64 total
        // with 48 free, so 16 are used.
        ShadowStatFs.registerStats(Environment.getRootDirectory(), 4 * blocks, 1 * blocks, 1 * blocks)
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 64 * blocks, 48 * blocks, 48 * blocks)
        phone.tap("Memory")
        // 8 GiB total minus 2 available gives 6 used; GB here means 1024³ bytes.
        assertEquals("6.00GB of 8.00GB", phone.value("RAM Used"))
        assertEquals("3.00GB of 4.00GB", phone.value("System Storage Used"))
        assertEquals("16.00GB of 64.00GB", phone.value("Internal Storage Used"))
    }

    @Test
    fun appsSectionListsTheLaunchableApps() {
        // 3 MiB plus 512 KiB is 3.5 MiB, which shows as Size : 3.50 MB.
        val apk = File.createTempFile("notes", ".apk").apply { writeBytes(ByteArray(3 * 1024 * 1024 + 512 * 1024)) }
        // Both packages share the label and the APK; only the first gets a launcher activity
        // below.
        for (name in listOf("com.example.notes", "com.example.sync")) {
            shadowOf(context.packageManager).installPackage(PackageInfo().apply {
                packageName = name
                versionName = "2.1"
                applicationInfo = ApplicationInfo().apply {
                    packageName = name
                    sourceDir = apk.path
                    nonLocalizedLabel = "Notes"
                }
            })
        }
        val launcher = ComponentName("com.example.notes", "com.example.notes.Main")
        shadowOf(context.packageManager).addActivityIfNotPresent(launcher)
        shadowOf(context.packageManager).addIntentFilterForActivity(
            launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) }
        )
        val texts = home().tap("Apps").texts()
        val notes = texts.indexOf("com.example.notes")
        // Each card shows its label right before the package name, hence the list starts at notes
        // - 1.
        assertEquals(listOf("Notes", "com.example.notes", "Version : 2.1", "Size : 3.50 MB"), texts.subList(notes - 1, notes + 3))
        // The second package has no launcher activity, so it is not listed.
        assertFalse(texts.contains("com.example.sync"))
    }

    @Test
    fun sensorsSectionListsEverySensor() {
        val sensors = context.getSystemService(SensorManager::class.java)
        for ((type, name) in listOf(Sensor.TYPE_ACCELEROMETER to "Accelerometer", Sensor.TYPE_LIGHT to "Light")) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(type).also {
                shadowOf(it).setName(name)
                // The vendor is written straight into the sensor's private field.
                ReflectionHelpers.setField(it, "mVendor", "Dorvarel")
            })
        }
        val texts = home().tap("Sensors").texts()
        // The count line must reflect the two added sensors, and the light sensor's type shows as
        // its string type.
        assertTrue(texts.containsAll(listOf("Total 2 Sensors are present", "Accelerometer", "Light", "type : android.sensor.light")))
    }
}
