package jobs

import android.widget.Button
import android.widget.EditText
import com.blankj.utilcode.util.SPUtils
import com.zaldetia.tobaccoidentification.activity.LoginActivity
import com.zaldetia.tobaccoidentification.activity.MainAc
import com.zaldetia.tobaccoidentification.kmg.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.TestSupport

/** J3: login. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class LoginTest {
    @Before
    fun setUp() {
        TestSupport.reset()
        SPUtils.getInstance().put("user_privacy", true)
    }

    @Test
    fun phoneIsSentAndUserSavedThenMainScreenOpens() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.phone_num).setText(TestSupport.FARMER)
        activity.findViewById<Button>(R.id.login_btn).performClick()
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
}
