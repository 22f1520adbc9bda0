package jobs

import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapter.LoginAdapter
import com.zaldetia.tobaccoidentification.activity.UserInfoActivity
import com.zaldetia.tobaccoidentification.kmg.R
import com.zaldetia.tobaccoidentification.model.LoginBO
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.TestSupport

/** User list (UserInfoActivity). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class UserListTest {
    @Before
    fun setUp() = TestSupport.reset()

    @Test
    fun usersFromServerAreNumberedWithAddressRulesAndStripes() {
        val activity = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.user_rv)
        TestSupport.waitFor { list.childCount == 4 }
        fun row(i: Int) = TestSupport.texts(list.getChildAt(i))
        assertEquals(listOf("1", "张管理", TestSupport.ADMIN, "河南省 郑州市"), row(0))
        assertEquals(listOf("2", "李烟农", TestSupport.FARMER, "云南省 昆明市"), row(1))
        assertEquals("贵州省 --", row(2)[3])
        assertEquals("-- 许昌市", row(3)[3])
        // Row backgrounds alternate by index: even rows use photo_btn_start_color and odd rows use
        // photo_btn_end_color, so rows 0 to 3 read even, odd, even, odd.
        val stripes = (0..3).map { (list.getChildAt(it).background as ColorDrawable).color }
        val even = ContextCompat.getColor(activity, R.color.photo_btn_start_color)
        val odd = ContextCompat.getColor(activity, R.color.photo_btn_end_color)
        assertEquals(listOf(even, odd, even, odd), stripes)
        (list.adapter as LoginAdapter).setNewData(listOf(LoginBO("13800000009", "无址", null, "", null)))
        TestSupport.waitFor { list.childCount == 1 }
        assertEquals(listOf("1", "无址", "13800000009", "--"), row(0))
    }
}
