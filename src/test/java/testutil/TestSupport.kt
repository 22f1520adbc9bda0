/*
 * Shared by all tests, which call reset first and then build activities. The helpers build on each
 * other. submitLeaf fills the collect page and calls takeLeaf, and takeLeaf reads the phone from
 * the user that login stored, so login must come first. waitFor is the one polling loop behind
 * every wait here: it idles the main looper between checks so background results can reach the UI.
 */
package testutil

import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.ServerConfig
import app.event2.CameraResultEvent
import app.viewmodel.PlantViewModel
import com.blankj.utilcode.util.SPUtils
import com.skydoves.powerspinner.PowerSpinnerView
import com.zaldetia.tobaccoidentification.activity.MainAc
import com.zaldetia.tobaccoidentification.fragment.CollectFragment
import com.zaldetia.tobaccoidentification.kmg.R
import com.zaldetia.tobaccoidentification.model.LoginBO
import com.zaldetia.tobaccoidentification.model.PlantResultBO
import com.zaldetia.tobaccoidentification.model.RecognizeBO
import com.zaldetia.tobaccoidentification.model.database.AppDatabase
import com.zaldetia.tobaccoidentification.utils.PlantSuccess
import com.zaldetia.tobaccoidentification.utils.fromJson
import com.zaldetia.tobaccoidentification.utils.post
import org.greenrobot.eventbus.EventBus
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.Executors
import javax.imageio.ImageIO

/**
 * Shared test set-up: the server stand-in from stubs/ with the server settings pointed at it,
 * a clean slate between tests (stored prefs, the DB singleton, the default EventBus), and waits
 * that let background requests finish while the main looper runs.
 */
object TestSupport {
    /**
     * Started once, on first use, and shared by every test in the JVM. Nothing here stops it.
     */
    val server: StubServer by lazy { StubServer.start(0) }

    const val ADMIN = "13800000001"
    const val FARMER = "13800000002"

    fun useServer() {
        ServerConfig.apiRoot = server.baseUrl()
        ServerConfig.plantRoot = server.baseUrl()
        ServerConfig.weatherRoot = server.baseUrl()
    }

    /** Clears what outlives one test in this JVM; call it in @Before. */
    fun reset() {
        useServer()
        SPUtils.getInstance().clear()
        // The database singleton is reached by its static field name "INSTANCE". The previous
        // instance is closed and the field set to null, so the next getDatabase builds a fresh
        // database.
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply {
            isAccessible = true
            (get(null) as AppDatabase?)?.close()
            set(null, null)
        }
        // Setting EventBus's static defaultInstance to null makes the next getDefault create a new
        // bus, with no subscribers left over from earlier tests.
        EventBus::class.java.getDeclaredField("defaultInstance").apply {
            isAccessible = true
            set(null, null)
        }
    }

    /** Stores a logged-in user the way LoginViewModel does. */
    fun login(phone: String = FARMER, nickName: String = "李烟农") {
        // takeLeaf reads cellPhone from this JSON, so call login before takeLeaf or submitLeaf.
        SPUtils.getInstance().put(
            "user_info",
            "{\"cellPhone\":\"$phone\",\"nickName\":\"$nickName\",\"province\":\"云南省\",\"city\":\"昆明市\"}"
        )
    }

    /** Leaf colours: the server reads red/green 1.1 as 成熟, 0.33 as 欠熟 and 1.5 as 过熟. */
    const val RIPE = 0xDCC828
    const val UNRIPE = 0x2E8B3E
    const val OVERRIPE = 0xC08020

    /**
     * A photo of a one-colour leaf, checked by the server as PhotoActivity checks it and handed to
     * the collect page.
     */
    fun takeLeaf(ac: MainAc, rgb: Int): PlantResultBO {
        // A 32×32 PNG filled with a single colour, written to a temp file whose path checkPlant
        // receives.
        val leaf = File.createTempFile("leaf", ".png")
        ImageIO.write(BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB).apply {
            for (x in 0 until 32) for (y in 0 until 32) setRGB(x, y, rgb)
        }, "png", leaf)
        val phone = SPUtils.getInstance().getString("user_info").fromJson(LoginBO::class.java).cellPhone
        var pic: PlantResultBO? = null
        // The success callback stores the result that waitFor polls for. A failure answer throws
        // with the server's message instead.
        PlantViewModel(ac.application).checkPlant(phone, leaf.path, object : PlantSuccess {
            override fun success(resultBO: PlantResultBO) { pic = resultBO }
            override fun fail(msg: String) = throw AssertionError(msg)
        })
        waitFor { pic != null }
        // The result is posted as a CameraResultEvent, and the looper is idled so subscribers such
        // as the collect page have handled it before this returns.
        CameraResultEvent(pic!!).post()
        ShadowLooper.idleMainLooper()
        return pic!!
    }

    /** Lays [view] out 900 px wide and [height] px high, as a screen would; returns it. */
    fun <V : View> layOut(view: V, height: Int): V = view.apply {
        measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(0, 0, 900, height)
    }

    /** Opens [spinner]'s list and taps its item at [index]. */
    fun pick(spinner: PowerSpinnerView, index: Int) {
        spinner.performClick()
        ShadowLooper.idleMainLooper()
        // The list is laid out 900 px high, so its rows exist as children that can be tapped.
        val list: RecyclerView = layOut(spinner.getSpinnerRecyclerView(), 900)
        // a moment later, as a user taps: the spinner ignores a dismiss within its debounce time
        Thread.sleep(spinner.debounceDuration + 20)
        list.getChildAt(index).performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * Fills the collect page of [ac] (opened through its tab), takes a leaf of colour [rgb],
     * submits it and waits until its record is in the local DB; returns that record.
     */
    fun submitLeaf(ac: MainAc, rgb: Int): RecognizeBO {
        // Opening the tab creates the collect fragment. single() fails unless exactly one
        // CollectFragment is attached.
        ac.findViewById<RadioButton>(R.id.tab_collect).performClick()
        val v = ac.supportFragmentManager.fragments.filterIsInstance<CollectFragment>().single().requireView()
        // A spinner is picked only if it is still empty, so a second submit keeps the earlier
        // choices.
        v.findViewById<PowerSpinnerView>(R.id.kind_sp).let { if (it.text.isEmpty()) pick(it, 2) }
        v.findViewById<PowerSpinnerView>(R.id.part_sp).let { if (it.text.isEmpty()) pick(it, 1) }
        v.findViewById<TextView>(R.id.location_edt).text = "昆明市"
        v.findViewById<TextView>(R.id.weather_edt).text = "晴"
        val pic = takeLeaf(ac, rgb)
        v.findViewById<View>(R.id.submit_btn).performClick()
        val dao = AppDatabase.getDatabase(ac).recognizeDao()
        // The query runs on its own thread, and get() blocks until it finishes, which keeps the DB
        // read off the test's main thread.
        val io = Executors.newSingleThreadExecutor()
        var stored: RecognizeBO? = null
        // The record is matched by the realPath of the photo result that takeLeaf returned.
        waitFor { stored = io.submit<RecognizeBO?> { dao.getAllItems().find { it.realPath == pic.realPath } }.get(); stored != null }
        return stored!!
    }

    /** Runs the main looper until [condition] holds, letting background threads work meanwhile. */
    fun waitFor(timeoutMs: Long = 8000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // The main looper is idled before each check, so callbacks posted by background
            // threads have already run when condition is read.
            ShadowLooper.idleMainLooper()
            if (condition()) return
            // The condition is checked before the deadline, so it is evaluated at least once, even
            // with a timeout of 0.
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMs ms")
            // Sleeping between rounds gives background threads time to work.
            Thread.sleep(20)
        }
    }

    /** The text of the latest toast, plain or with a custom view (utilcode's ToastUtils). */
    fun latestToast(): String? {
        ShadowLooper.idleMainLooper()
        // A plain toast's text comes first. A toast with a custom view falls back to the first
        // visible text inside it.
        ShadowToast.getTextOfLatestToast()?.let { return it }
        val view = ShadowToast.getLatestToast()?.view ?: return null
        return texts(view).firstOrNull()
    }

    /** Visible texts under [view], in layout order. */
    fun texts(view: View): List<String> = when {
        // An invisible view hides its whole subtree. Blank texts are dropped, and children are
        // read in index order, depth-first.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
