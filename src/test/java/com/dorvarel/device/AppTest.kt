/*
 * Drives the whole app through Phone as a user would and checks the texts on screen. The first
 * test relies on order: the second start in the same test sees state left by the first, so it
 * opens the home instead of the onboarding. The swipe test steps through the overview's pages one
 * drag at a time. The last test checks how the device name joins the maker and the model.
 */
package com.dorvarel.device

import android.os.Build
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class AppTest {

    @Test
    fun firstStartShowsTheOnboardingAndLaterStartsShowTheHome() {
        val first = Phone().start()
        // Straight after start only the splash title is on screen; waitFor then blocks in real
        // time until the onboarding shows the OS release.
        assertEquals(listOf("Device Information"), first.texts())
        first.waitFor(Build.VERSION.RELEASE)
        assertTrue(first.texts().contains("Os Version"))

        val later = Phone().start()
        // The first four texts on the home are the section chips, in this order.
        assertEquals(listOf("Device", "System", "CPU", "Battery"), later.texts().take(4))
        assertEquals(Build.MODEL, later.value("Device Model"))
        later.tap("CPU")
        // After tapping CPU, the core count shown must equal what the JVM reports as available
        // processors.
        assertEquals(Runtime.getRuntime().availableProcessors().toString(), later.value("Number of Cores"))
    }

    @Test
    fun overviewShowsTheBuildValuesAndEachSwipeStepsOneChip() {
        val phone = Phone().start().waitFor(Build.VERSION.RELEASE)
        assertEquals(listOf("Os Version", Build.VERSION.RELEASE), phone.texts())

        phone.swipeRightBeside("Os Version")
        assertEquals(
            listOf("Model ", "Manufacturer ", Build.VERSION.RELEASE, getDeviceName(), Build.MANUFACTURER),
            phone.texts()
        )
        // Each drag starts beside the second text of the current page, and four more drags move
        // four pages on, to the page headed Id and Brand.
        repeat(4) { phone.swipeRightBeside(phone.texts()[1]) }
        assertEquals(listOf("Id ", "Brand "), phone.texts().take(2))

        // The splash is off the back stack, so Back leaves the app.
        phone.activity.onBackPressedDispatcher.onBackPressed()
        // idle runs the queued back handling, so the finish is recorded before the check.
        phone.idle()
        assertTrue(phone.activity.isFinishing)
    }

    @Test
    fun deviceNameNamesTheMakerOnce() {
        // When the model already begins with the maker's name, ignoring case, only the model is
        // returned; otherwise the maker and the model are joined with a space.
        ShadowBuild.setManufacturer("OnePlus")
        ShadowBuild.setModel("ONEPLUS A6003")
        assertEquals("ONEPLUS A6003", getDeviceName())
        ShadowBuild.setManufacturer("Google")
        ShadowBuild.setModel("Pixel 8")
        assertEquals("Google Pixel 8", getDeviceName())
    }
}
