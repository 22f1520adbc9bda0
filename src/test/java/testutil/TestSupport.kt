package testutil

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.config.ServerConfig
import com.blankj.utilcode.util.SPUtils
import com.zaldetia.tobaccoidentification.model.database.AppDatabase
import org.greenrobot.eventbus.EventBus
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/**
 * Shared test set-up: the server stand-in from stubs/ with the server settings pointed at it,
 * a clean slate between tests (stored prefs, the DB singleton, the default EventBus), and waits
 * that let background requests finish while the main looper runs.
 */
object TestSupport {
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
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply {
            isAccessible = true
            (get(null) as AppDatabase?)?.close()
            set(null, null)
        }
        EventBus::class.java.getDeclaredField("defaultInstance").apply {
            isAccessible = true
            set(null, null)
        }
    }

    /** Stores a logged-in user the way LoginViewModel does. */
    fun login(phone: String = FARMER, nickName: String = "李烟农") {
        SPUtils.getInstance().put(
            "user_info",
            "{\"cellPhone\":\"$phone\",\"nickName\":\"$nickName\",\"province\":\"云南省\",\"city\":\"昆明市\"}"
        )
    }

    /** Runs the main looper until [condition] holds, letting background threads work meanwhile. */
    fun waitFor(timeoutMs: Long = 8000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMs ms")
            Thread.sleep(20)
        }
    }

    /** The text of the latest toast, plain or with a custom view (utilcode's ToastUtils). */
    fun latestToast(): String? {
        ShadowLooper.idleMainLooper()
        ShadowToast.getTextOfLatestToast()?.let { return it }
        val view = ShadowToast.getLatestToast()?.view ?: return null
        return texts(view).firstOrNull()
    }

    /** Visible texts under [view], in layout order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
