/*
 * Runs as a single Robolectric test method. The activity class is looked up by name from the
 * manifest's launch intent, so whatever the manifest declares is what starts. Texts are read
 * depth-first from the decor view, skipping invisible subtrees and showing a hint in parentheses
 * when a field is empty. A dialog that is still showing is printed separately, because it has its
 * own window.
 */
package run

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.config.ServerConfig
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import java.io.File

/**
 * The start command (build/start.sh), not a test of the suite: starts the server stand-in, points
 * the server settings at it, launches the manifest's launcher activity under the manifest's
 * Application, prints the first screen's visible texts and saves a screenshot to target/.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val server = StubServer.start(0)
        ServerConfig.apiRoot = server.baseUrl()
        ServerConfig.plantRoot = server.baseUrl()
        ServerConfig.weatherRoot = server.baseUrl()
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // asSubclass throws ClassCastException if the launcher class isn't an Activity.
        val cls = Class.forName(launch.component!!.className).asSubclass(android.app.Activity::class.java)
        val activity = Robolectric.buildActivity(cls, launch).setup().get()
        // Runs work that the activity posted during setup, such as showing a dialog, before
        // anything is read.
        ShadowLooper.idleMainLooper()
        println("App: ${context.javaClass.name}, server stand-in at ${server.baseUrl()}")
        println("First screen: ${cls.name}")
        val root = activity.window.decorView
        texts(root).forEach { println("  | $it") }
        // Only the latest dialog is printed, and only if it is still showing.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
            println("Dialog over it:")
            texts(dialog.window!!.decorView).forEach { println("  | $it") }
        }
        // The decor view already has its size from setup's layout at the configured w411dp-h891dp
        // qualifiers.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and target/ must already exist, since
        // outputStream doesn't create directories.
        val png = File("target/start-screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${png.absolutePath}")
        server.stop()
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        // An empty or blank text falls back to the hint in parentheses. A view with neither adds
        // nothing.
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() }
            ?: view.hint?.toString()?.takeIf { it.isNotBlank() }?.let { "($it)" })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
