/*
 * Exercises PhotoActivity's camera and album paths. A Robolectric shadow of Camera answers
 * takePicture with the bytes in the companion's shot, which setUp sets to a solid 1000x600 JPEG.
 * The activity crops, checks and uploads the image, then posts a CameraResultEvent that the test
 * collects through EventBus. Album picks return an EasyPhotos result intent to the activity.
 * Login, or its absence, is set before the activity starts, because the checks run when a button
 * is clicked.
 */
package jobs

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.hardware.Camera
import android.net.ConnectivityManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.config.ServerConfig
import app.event2.CameraResultEvent
import com.blankj.utilcode.util.ConvertUtils
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.sun.net.httpserver.HttpServer
import com.zaldetia.tobaccoidentification.activity.PhotoActivity
import com.zaldetia.tobaccoidentification.kmg.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import testutil.TestSupport
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URL
import javax.imageio.ImageIO

/** Photo check (PhotoActivity). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [PhotoTest.JpegCamera::class])
class PhotoTest {
    /** The camera device: a picture hands over [shot] as its JPEG. */
    @Implements(Camera::class)
    class JpegCamera : ShadowCamera() {
        /**
         * The Camera being shadowed, passed back to the callback as the camera that took the
         * picture.
         */
        @RealObject
        private lateinit var real: Camera

        @Implementation
        override fun takePicture(shutter: Camera.ShutterCallback?, raw: Camera.PictureCallback?, jpeg: Camera.PictureCallback?) {
            // Only the JPEG callback fires, and it fires within the call; the shutter and raw
            // callbacks are never invoked.
            jpeg?.onPictureTaken(shot, real)
        }
    }

    companion object {
        /**
         * Held in the companion because the shadow class cannot reach the test instance; setUp
         * replaces it before each test.
         */
        var shot = ByteArray(0)
    }

    private val results = mutableListOf<CameraResultEvent>()
    /**
     * A getter, so each use reads the running test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Subscribe
    fun onResult(event: CameraResultEvent) {
        results += event
    }

    @Before
    fun setUp() {
        TestSupport.reset()
        EventBus.getDefault().register(this)
        shot = jpeg(1000, 600)
    }

    /**
     * Returns the bytes of a w by h bitmap filled with one solid colour and encoded as JPEG at
     * quality 90.
     */
    private fun jpeg(w: Int, h: Int) = ByteArrayOutputStream().also {
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 180, 60)) }
            .compress(Bitmap.CompressFormat.JPEG, 90, it)
    }.toByteArray()

    private fun start() = Robolectric.buildActivity(PhotoActivity::class.java).setup().get()
    private fun Activity.tip() = findViewById<TextView>(R.id.error_tip).text.toString()
    private fun Activity.shoot() = findViewById<View>(R.id.photo_btn).performClick()
    /**
     * True while any showing dialog contains either of the two progress texts.
     */
    private fun spinnerShown() = ShadowDialog.getShownDialogs().any { dialog ->
        dialog.isShowing && TestSupport.texts(dialog.window!!.decorView).any { it == "正在拍照..." || it == "图片处理..." }
    }

    /** Picks [file] in the album as EasyPhotos hands it back. */
    private fun Activity.pickFromAlbum(file: File) {
        // Grants both permissions before clicking the album button.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        findViewById<View>(R.id.album_btn).performClick()
        val picker = shadowOf(this).nextStartedActivity
        // The result carries one Photo with the file's name and path under
        // EasyPhotos.RESULT_PHOTOS, and it is delivered as the answer to the picker intent just
        // started.
        val data = Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, arrayListOf(Photo(file.name, null, file.path)))
        shadowOf(this).receiveResult(picker, Activity.RESULT_OK, data)
    }

    @Test
    fun pictureIsCroppedCheckedConfirmedAndHandedBack() {
        TestSupport.login()
        val activity = start()
        activity.shoot()
        val image = activity.findViewById<ImageView>(R.id.confirm_iv)
        TestSupport.waitFor { activity.findViewById<View>(R.id.confirm_ly).visibility == View.VISIBLE && image.drawable is BitmapDrawable }
        assertEquals("", activity.tip())
        activity.findViewById<View>(R.id.ok_tv).performClick()
        assertTrue(activity.isFinishing)
        // Reads the uploaded image back from the URL in the single result event.
        val upload = ImageIO.read(URL(results.single().resultBO.imageUrl))
        val frame = activity.findViewById<View>(R.id.surface_view)
        // The upload is a 250dp by 445dp box mapped from the preview frame onto the picture. The
        // picture's 600 side scales against the frame width and its 1000 side against the frame
        // height, so the 1000x600 shot is turned a quarter before cropping. The tolerance of 1
        // allows for rounding.
        assertEquals(ConvertUtils.dp2px(250f) * 600.0 / frame.width, upload.width.toDouble(), 1.0)
        assertEquals(ConvertUtils.dp2px(445f) * 1000.0 / frame.height, upload.height.toDouble(), 1.0)
    }

    @Test
    fun serverErrorAnswerIsShownAsTip() {
        // Local HTTP server on a free port that answers every request with HTTP 200 but a retCode
        // of 500, a retMsg and null data.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                ex.requestBody.readAllBytes()
                val body = """{"retCode":500,"retMsg":"识别服务繁忙","data":null}""".toByteArray()
                ex.responseHeaders.set("Content-Type", "application/json")
                ex.sendResponseHeaders(200, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
            start()
        }
        // Points the recognition calls at that server, before the activity starts.
        ServerConfig.plantRoot = "http://127.0.0.1:${server.address.port}/"
        TestSupport.login()
        val activity = start()
        activity.shoot()
        TestSupport.waitFor { activity.tip() == "识别服务繁忙" }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.confirm_ly).visibility)
        // Clears the tip, so the next wait sees the album path's own answer rather than the
        // camera's.
        activity.findViewById<TextView>(R.id.error_tip).text = ""
        activity.pickFromAlbum(File(app.cacheDir, "leaf.jpg").apply { writeBytes(jpeg(400, 300)) })
        TestSupport.waitFor { activity.tip() == "识别服务繁忙" }
        server.stop(0)
        // After both failures, no progress dialog is left showing.
        assertFalse(spinnerShown())
    }

    @Test
    fun noLoginOrNoNetworkStopsWithAToast() {
        val guest = start()
        // A guest's capture stops with a login toast and opens no progress dialog.
        guest.shoot()
        assertEquals("请登录后再拍照", TestSupport.latestToast())
        assertFalse(spinnerShown())
        // The album path for a guest must also leave no progress dialog once it ends.
        guest.pickFromAlbum(File(app.cacheDir, "leaf.jpg").apply { writeBytes(jpeg(400, 300)) })
        TestSupport.waitFor { !spinnerShown() }
        TestSupport.login()
        // With no active network, the next capture stops with a network toast before the confirm
        // layout appears.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val activity = start()
        activity.shoot()
        assertEquals("暂无网络，请检查", TestSupport.latestToast())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.confirm_ly).visibility)
    }

    @Test
    fun albumPhotoIsCheckedAndHandedBack() {
        TestSupport.login()
        val activity = start()
        activity.pickFromAlbum(File(app.cacheDir, "leaf.jpg").apply { writeBytes(jpeg(400, 300)) })
        TestSupport.waitFor { activity.isFinishing }
        // The handed-back URL points at the upload path of TestSupport's server.
        assertTrue(results.single().resultBO.imageUrl.startsWith(TestSupport.server.baseUrl() + "upload/"))
    }
}
