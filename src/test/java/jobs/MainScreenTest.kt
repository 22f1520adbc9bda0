/*
 * Robolectric tests of MainAc. Its pager holds four fragments in a fixed order, and
 * SwitchPageEvent and the tab buttons move between them. StartCameraEvent opens PhotoActivity only
 * once camera and storage permissions are granted. A location fix fills the BaseApp location
 * values and the collect page, and HomePagerAdapter maps positions past three to MyFragment.
 */
package jobs

import android.Manifest
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.viewpager.widget.ViewPager
import app.adapter.HomePagerAdapter
import app.event2.SwitchPageEvent
import app.location.LocationClient
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.zaldetia.tobaccoidentification.activity.MainAc
import com.zaldetia.tobaccoidentification.activity.PhotoActivity
import com.zaldetia.tobaccoidentification.base.BaseApp
import com.zaldetia.tobaccoidentification.common.StartCameraEvent
import com.zaldetia.tobaccoidentification.fragment.CollectFragment
import com.zaldetia.tobaccoidentification.fragment.HomeFragment
import com.zaldetia.tobaccoidentification.fragment.MyFragment
import com.zaldetia.tobaccoidentification.fragment.SearchFragment
import com.zaldetia.tobaccoidentification.kmg.R
import com.zaldetia.tobaccoidentification.utils.post
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import testutil.TestSupport

/** Main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MainScreenTest {
    /**
     * Lists the expected fragment classes in pager order, positions 0 to 3.
     */
    private val pages = listOf(HomeFragment::class.java, CollectFragment::class.java, SearchFragment::class.java, MyFragment::class.java)

    @Before
    fun setUp() {
        TestSupport.reset()
        TestSupport.login()
    }

    @Test
    fun fourPagesSwitchByEventAndCameraEventReachesCollect() {
        val ac = Robolectric.buildActivity(MainAc::class.java).setup().get()
        val pager = ac.findViewById<ViewPager>(R.id.main_vp)
        assertEquals(pages, ac.supportFragmentManager.fragments.map { it.javaClass })
        // Idling the main looper delivers the posted event before the pager is checked, and the
        // tab group must follow the page.
        SwitchPageEvent(2).post()
        ShadowLooper.idleMainLooper()
        assertEquals(2, pager.currentItem)
        assertEquals(R.id.tab_search, ac.findViewById<RadioGroup>(R.id.main_tab_rg).checkedRadioButtonId)
        // A tab click changes the page at once, without idling.
        ac.findViewById<RadioButton>(R.id.tab_my).performClick()
        assertEquals(3, pager.currentItem)

        StartCameraEvent().post()
        // Without permissions, the camera event only shows a toast and starts nothing.
        assertEquals("拍照或存储权限未开启，请到权限管理中设置", TestSupport.latestToast())
        assertNull(shadowOf(ac).nextStartedActivity)
        shadowOf(ac.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        StartCameraEvent().post()
        assertEquals(PhotoActivity::class.java.name, shadowOf(ac).nextStartedActivity.component!!.className)
    }

    @Test
    fun locationFixFillsAppValuesAndReachesCollect() {
        val ac = Robolectric.buildActivity(MainAc::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val fix = AMapLocation("gps").apply {
            country = "中国"; province = "云南省"; city = "昆明市"; district = "盘龙区"; street = "北京路"
            longitude = 102.7; latitude = 25.0
        }
        // The fix goes straight to the listener MainAc registered, so no real location service is
        // involved.
        registeredListener(ac).onLocationChanged(fix)
        ShadowLooper.idleMainLooper()
        // The address joins province, city, district and street and leaves out the country; the
        // coordinates are longitude then latitude, separated by a comma.
        assertEquals("云南省昆明市盘龙区北京路", BaseApp.locationAddress)
        assertEquals("昆明市", BaseApp.locationCity)
        assertEquals("102.7,25.0", BaseApp.locationLngLat)
        assertEquals("云南省昆明市盘龙区北京路", ac.supportFragmentManager.fragments[1].requireView().findViewById<EditText>(R.id.location_edt).text.toString())
    }

    @Test
    fun pagerMapsPositionsBeyondThreeToMyPage() {
        val ac = Robolectric.buildActivity(MainAc::class.java).setup().get()
        // With a count of 6, positions 4 and 5 still return MyFragment.
        val adapter = HomePagerAdapter(ac.supportFragmentManager, 6)
        assertEquals(pages + MyFragment::class.java + MyFragment::class.java, (0..5).map { adapter.getItem(it).javaClass })
    }

    /** The AMap listener MainAc registered through its LocationClient. */
    private fun registeredListener(ac: MainAc): AMapLocationListener {
        // Kotlin keeps a by-lazy property in a field named with $delegate, and reading its value
        // gives the LocationClient that MainAc uses.
        val client = MainAc::class.java.getDeclaredField("locationClient\$delegate").apply { isAccessible = true }
            .get(ac) as Lazy<*>
        // The rest of the chain reads private fields of AMapLocationClient and its inner object by
        // name; if those names change, this helper throws NoSuchFieldException instead of failing
        // an assertion.
        val manager = AMapLocationClient::class.java.getDeclaredField("b").apply { isAccessible = true }
            .get((client.value as LocationClient).client)
        val listeners = manager.javaClass.getDeclaredField("d").apply { isAccessible = true }.get(manager) as List<*>
        // single() also requires exactly one registered listener.
        return listeners.single() as AMapLocationListener
    }
}
