package com.gallevia.babyschedule

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import com.gallevia.babyschedule.ui.splash.SplashActivity
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The start (README): Robolectric hosts the app and this does the launcher's part. It starts the
 * stand-in server, launches SplashActivity as the launcher would, runs the main looper for a few
 * seconds, prints what is showing and writes target/start.png. Run by name (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        println("server: " + LocalServer.server.baseUrl())
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val splash: Activity = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val next = shadowOf(splash).peekNextStartedActivity()
        println("activity: " + splash.javaClass.simpleName + (if (next != null) " -> started " + next.component?.className else ""))
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        println("dialog: " + (dialog?.javaClass?.name ?: "none"))
        val root = splash.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        dialog?.window?.decorView?.let { drawCentered(canvas, it) }
        File("target").mkdirs()
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("window: target/start.png")
    }

    private fun drawCentered(canvas: Canvas, view: View) {
        canvas.drawColor(Color.argb(100, 0, 0, 0))
        canvas.save()
        canvas.translate((canvas.width - view.width) / 2f, (canvas.height - view.height) / 2f)
        view.draw(canvas)
        canvas.restore()
    }
}
