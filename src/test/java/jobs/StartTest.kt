/*
 * Robolectric tests of app start: the Application's library set-up, the launcher's login screen
 * and the first-run privacy dialog. Each test starts from TestSupport.reset, so no consent is
 * stored and LoginActivity shows the dialog during setup unless "user_privacy" is put beforehand.
 * The dialog's two links each start WebViewActivity with a bundled page and title. Its agree and
 * close buttons both dismiss it and store the answer under "user_privacy": agree stores true and
 * keeps the activity, while close stores false and finishes it.
 */
package jobs

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import app.speech.SpeechManager
import com.baidu.tts.client.SpeechSynthesizer
import com.blankj.utilcode.util.SPUtils
import com.umeng.commonsdk.UMConfigure
import com.zaldetia.tobaccoidentification.activity.LoginActivity
import com.zaldetia.tobaccoidentification.activity.WebViewActivity
import com.zaldetia.tobaccoidentification.base.BaseApp
import com.zaldetia.tobaccoidentification.kmg.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testutil.TestSupport

/** App start and the first-run privacy dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class StartTest {
    /**
     * Runs before every test, so prefs, the DB and EventBus state from an earlier test in the same
     * JVM can't change the outcome here.
     */
    @Before
    fun setUp() = TestSupport.reset()

    @Test
    fun appInitialisesLibrariesAndLauncherShowsLogin() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is BaseApp)
        assertSame(app, BaseApp.appContext)
        // True only if the Application already initialised UMeng while Robolectric created it,
        // before any activity exists.
        assertTrue(UMConfigure.getInitStatus())
        // The synthesizer is a process-wide singleton that reset never clears, so only the last
        // spoken text is checked, not the whole list.
        SpeechManager.getInstance.speak("开始")
        assertEquals("开始", SpeechSynthesizer.getInstance().spokenTexts.last())

        // Consent is stored before the activity is built, so LoginActivity skips the privacy
        // dialog, which the assertNull below confirms.
        SPUtils.getInstance().put("user_privacy", true)
        // getLaunchIntentForPackage gives null when the manifest declares no launcher activity,
        // which is why the test asserts with !!.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(LoginActivity::class.java.name, launch.component!!.className)
        // setup() drives create, start and resume and makes the window visible, which isShown
        // needs to return true.
        val activity = Robolectric.buildActivity(LoginActivity::class.java, launch).setup().get()
        assertTrue(activity.findViewById<TextView>(R.id.login_btn).isShown)
        assertNull(ShadowDialog.getLatestDialog())
        // no UMeng failure toast (its companion asms library is missing without it)
        assertEquals(0, ShadowToast.shownToastCount())
    }

    @Test
    fun privacyLinksOpenPagesAndAgreeStoresConsent() {
        // After reset no consent is stored, so building LoginActivity shows the privacy dialog
        // that getLatestDialog returns next.
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val tips = dialog.findViewById<TextView>(R.id.protocol_tv)
        val text = tips.text as Spanned
        // getSpans does not promise an order, so the spans are sorted by start offset to line up
        // with the expected list: 服务协议 first, then 隐私政策.
        val spans = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        val expected = listOf(
            Triple("《服务协议》", "file:///android_asset/protocol.html", "看叶识熟服务协议"),
            Triple("《隐私政策》", "file:///android_asset/privacy.html", "看叶识熟隐私政策")
        )
        assertEquals(2, spans.size)
        // nextStartedActivity removes the intent it returns, so each click is checked against its
        // own intent and not an earlier one.
        spans.zip(expected).forEach { (span, page) ->
            assertEquals(page.first, text.substring(text.getSpanStart(span), text.getSpanEnd(span)))
            span.onClick(tips)
            val web = shadowOf(activity).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, web.component!!.className)
            assertEquals(page.second, web.getStringExtra("link"))
            assertEquals(page.third, web.getStringExtra("title"))
        }
        dialog.findViewById<TextView>(R.id.agree_tv).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(SPUtils.getInstance().getBoolean("user_privacy"))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun closingPrivacyDialogFinishesAndStoresRefusal() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        // Closing is the refusal path, and the activity finishes without any further user action.
        dialog.findViewById<TextView>(R.id.close_tv).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(activity.isFinishing)
        // Checking contains and then reading with a default of true proves that false was actually
        // stored, not merely absent.
        assertTrue(SPUtils.getInstance().contains("user_privacy"))
        assertFalse(SPUtils.getInstance().getBoolean("user_privacy", true))
    }
}
