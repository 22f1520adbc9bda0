/*
 * Robolectric tests of LoginActivity. A known phone number logs in, saves the user under user_info
 * and opens MainAc, while an empty number only shows a toast. An unknown number shows and then
 * closes the loading dialog without leaving the screen. A saved user is logged in again
 * automatically and welcomed by speech.
 */
package jobs

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import com.baidu.tts.client.SpeechSynthesizer
import com.blankj.utilcode.util.SPUtils
import com.zaldetia.tobaccoidentification.activity.LoginActivity
import com.zaldetia.tobaccoidentification.activity.MainAc
import com.zaldetia.tobaccoidentification.kmg.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testutil.TestSupport
import java.time.Duration

/** Login. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class LoginTest {
    @Before
    fun setUp() {
        TestSupport.reset()
        // Sets the user_privacy preference before each test; the saved-user test removes it to
        // check that automatic login still runs without it.
        SPUtils.getInstance().put("user_privacy", true)
    }

    @Test
    fun phoneIsSentAndUserSavedThenMainScreenOpens() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.phone_num).setText(TestSupport.FARMER)
        activity.findViewById<Button>(R.id.login_btn).performClick()
        // Login completes asynchronously, so the test polls until the activity finishes before
        // checking storage and the next start.
        TestSupport.waitFor { activity.isFinishing }
        assertTrue(SPUtils.getInstance().getString("user_info").contains(TestSupport.FARMER))
        assertEquals(MainAc::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun emptyPhoneShowsToastAndSendsNothing() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<Button>(R.id.login_btn).performClick()
        assertEquals("请输入手机号", TestSupport.latestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun unknownPhoneStaysOnLogin() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.phone_num).setText("13900000000")
        activity.findViewById<Button>(R.id.login_btn).performClick()
        // The loading dialog must appear at once and must close when the reply arrives.
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading.isShowing)
        TestSupport.waitFor { !loading.isShowing }
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
        // An empty user_info string means no user was stored.
        assertEquals("", SPUtils.getInstance().getString("user_info"))
    }

    @Test
    fun savedUserLogsInAgainByItselfAndIsWelcomed() {
        // Stores an admin under an old name; the reply is expected to replace it with the current
        // nickname.
        TestSupport.login(TestSupport.ADMIN, "旧名")
        SPUtils.getInstance().remove("user_privacy")
        // Cleared so that the welcome check sees only speech produced by this login.
        SpeechSynthesizer.getInstance().spokenTexts.clear()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals(TestSupport.ADMIN, activity.findViewById<EditText>(R.id.phone_num).text.toString())
        // No dialog exists before the clock advances; idling the main looper for one second lets
        // the delayed automatic login begin.
        assertNull(ShadowDialog.getLatestDialog())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        TestSupport.waitFor { activity.isFinishing }
        assertTrue(SPUtils.getInstance().getString("user_info").contains("张管理"))
        assertEquals(MainAc::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        TestSupport.waitFor { SpeechSynthesizer.getInstance().spokenTexts.contains("欢迎使用看叶识熟软件") }
    }
}
