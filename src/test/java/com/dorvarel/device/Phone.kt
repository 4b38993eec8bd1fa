package com.dorvarel.device

import android.app.ActivityManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.children
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import com.sun.management.OperatingSystemMXBean
import java.io.File
import java.lang.management.ManagementFactory
import java.time.Duration

/**
 * Starts MainActivity in Robolectric the way a phone's launcher does, and reads and taps the
 * texts of its Compose screen, as a person would.
 */
class Phone {
    lateinit var activity: MainActivity

    fun start(): Phone {
        val context = RuntimeEnvironment.getApplication()
        // Every phone has these two settings and DisplayInfo reads them; Robolectric has neither.
        Settings.System.putInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 128)
        // The timeout is in milliseconds: 30000 is 30 s.
        Settings.System.putInt(context.contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, 30000)
        // Robolectric's device has no RAM or storage to report (0 of 0): it gets this machine's.
        val machine = ManagementFactory.getOperatingSystemMXBean() as OperatingSystemMXBean
        shadowOf(context.getSystemService(ActivityManager::class.java)).setMemoryInfo(
            ActivityManager.MemoryInfo().apply {
                totalMem = machine.totalMemorySize
                availMem = machine.freeMemorySize
            }
        )
        val disk = File("/")
        // The system and data directories both report the host's root disk.
        for (dir in listOf(Environment.getRootDirectory(), Environment.getDataDirectory())) {
            val blocks = { bytes: Long -> (bytes / ShadowStatFs.BLOCK_SIZE).toInt() }
            ShadowStatFs.registerStats(dir, blocks(disk.totalSpace), blocks(disk.freeSpace), blocks(disk.usableSpace))
        }
        // A phone gives every app an icon, the platform's default where it names none.
        val packages = context.packageManager
        // Every installed app gets an icon, because AppsTab turns each icon into a bitmap.
        for (app in packages.getInstalledApplications(0)) {
            shadowOf(packages).setApplicationIcon(app.packageName, context.getDrawable(android.R.drawable.sym_def_app_icon))
        }
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(context, MainActivity::class.java)
        // setup() drives the activity through create, start and resume before anything is read.
        activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        idle()
        return this
    }

    fun idle() {
        // Advances the looper clock by 200 ms and runs every task due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // A phone draws each frame, and Compose lays out what changed when it is drawn; Robolectric's
        // window has no surface to draw on, so the host draws it.
        activity.window.decorView.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
    }

    /**
     * Searches depth first for the view that hosts the Compose content.
     */
    private fun root(view: View = activity.window.decorView): ViewRootForTest? =
        view as? ViewRootForTest ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull { root(it) }

    /**
     * Throws when no Compose content is attached.
     */
    private fun nodes(merged: Boolean) = root()!!.semanticsOwner.getAllSemanticsNodes(merged)

    private fun textsOf(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** The texts on screen, in the order they are laid out. */
    fun texts(): List<String> {
        idle()
        // Unmerged nodes keep each Text separate, in tree order.
        return nodes(false).flatMap { textsOf(it) }
    }

    /** The text that follows heading, as a DeviceInfo card shows each value under its heading. */
    fun value(heading: String): String = texts().let { it[it.indexOf(heading) + 1] }

    /** Waits in real time (the splash's delay runs in real time) until text is on screen. */
    fun waitFor(text: String, seconds: Long = 15): Phone {
        // Uses wall-clock time, not the looper's clock.
        val end = System.currentTimeMillis() + seconds * 1000
        while (text !in texts()) {
            check(System.currentTimeMillis() < end) { "\"$text\" is not on screen: ${texts()}" }
            Thread.sleep(50)
        }
        return this
    }

    private fun clickable(text: String) =
        nodes(true).firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && text in textsOf(it) }

    fun tap(text: String): Phone {
        val node = clickable(text) ?: run {
            // The chip row is a lazy list: chips past the screen's edge appear once it scrolls.
            nodes(true).forEach { it.config.getOrNull(SemanticsActions.ScrollBy)?.action?.invoke(2000f, 0f) }
            idle()
            checkNotNull(clickable(text)) { "no \"$text\" to tap: ${texts()}" }
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        return this
    }

    /** One horizontal drag gesture, to the right, that starts just right of the given text. */
    fun swipeRightBeside(text: String): Phone {
        val bounds = nodes(false).first { text in textsOf(it) }.boundsInRoot
        val view = root()!!.view
        // The drag starts 50 px right of the text, so it does not begin on the text itself.
        val x = bounds.right + 50f
        val y = bounds.center.y
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // Ten moves of 40 px, 16 ms apart, cover 400 px in 160 ms.
        for (step in 1..10) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE, x + step * 40f, y, 0))
        }
        // The finger lifts at the last move's x, 200 ms after going down.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x + 400f, y, 0))
        idle()
        return this
    }
}
