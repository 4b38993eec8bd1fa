package com.dorvarel.device

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: runs the app in Robolectric, its host here, as a phone's launcher
 * would, twice (the first start and a later one), taps the texts given in -Dtaps=A,B,... on the
 * later one, and prints each screen's texts and saves it as target/screen-N.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private var shots = 0

    private fun show(phone: Phone) {
        val texts = phone.texts()
        val view = phone.activity.window.decorView
        // The bitmap takes the decor view's current size.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Writing fails unless the target directory exists.
        val file = File("target/screen-${++shots}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("$file: $texts")
    }

    @Test
    fun start() {
        val first = Phone().start()
        show(first)
        // The splash delay is in real time, so the second shot shows the screen that follows it.
        Thread.sleep(3500)
        show(first)
        val later = Phone().start()
        show(later)
        // With no taps property, the filter leaves no taps.
        for (text in System.getProperty("taps", "").split(",").filter { it.isNotEmpty() }) {
            show(later.tap(text))
        }
    }
}
