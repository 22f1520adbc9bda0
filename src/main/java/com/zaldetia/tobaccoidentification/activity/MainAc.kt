/*
 * Main screen: four pages in a ViewPager kept in step with four radio tabs, and a location lookup
 * started at launch. Tabs and pages are paired by position in tabIds. A location fix is stored in
 * BaseApp's shared fields and announced with LocationEvent. A SwitchPageEvent from elsewhere turns
 * the page.
 */
package com.zaldetia.tobaccoidentification.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RadioGroup
import androidx.viewpager.widget.ViewPager
import app.adapter.HomePagerAdapter
import app.event2.SwitchPageEvent
import app.location.LocationClient
import app.location.LocationListener
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zaldetia.tobaccoidentification.base.BaseApp
import com.zaldetia.tobaccoidentification.common.LocationEvent
import com.zaldetia.tobaccoidentification.kmg.R
import com.zaldetia.tobaccoidentification.utils.PhotoUtil
import com.zaldetia.tobaccoidentification.utils.post
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @description （主页：首页、采集、查询、我的）
 */
class MainAc : BaseActivity() {

    companion object {
        /**
         * The explicit intent other screens use to start this activity.
         */
        fun getIntent(context: Context) = Intent().apply {
            setClass(context, MainAc::class.java)
        }
    }

    /**
     * Order must match the page order of HomePagerAdapter, since tab ids and page indexes are
     * mapped through this array.
     */
    private val tabIds = intArrayOf(R.id.tab_home, R.id.tab_collect, R.id.tab_search, R.id.tab_my)
    private lateinit var viewPager: ViewPager
    private lateinit var tabGroup: RadioGroup
    private val locationClient by lazy { LocationClient(this) }
    private val rxPermissions by lazy { RxPermissions(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        viewPager = findViewById(R.id.main_vp)
        tabGroup = findViewById(R.id.main_tab_rg)
        // Hands this activity's permission helper to PhotoUtil's shared field.
        PhotoUtil.rxPermissions = rxPermissions
        initView()
        startLocation()
    }

    private fun initView() {
        // All four pages stay alive, so each keeps receiving its events.
        viewPager.offscreenPageLimit = tabIds.size - 1
        viewPager.adapter = HomePagerAdapter(supportFragmentManager, tabIds.size)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Checking the tab fires the group's listener, which sets the page already shown.
                // ViewPager ignores a move to the current page, so the two listeners do not loop.
                tabGroup.check(tabIds[position])
            }
        })
        tabGroup.setOnCheckedChangeListener { _, checkedId ->
            viewPager.currentItem = tabIds.indexOf(checkedId)
        }
    }

    @SuppressLint("CheckResult")
    private fun startLocation() {
        locationClient.setLocationListener(object : LocationListener {
            override fun onLocationResult(
                lng: Double,
                lat: Double,
                country: String,
                province: String,
                city: String,
                district: String,
                street: String
            ) {
                // Parts are joined with no separator; an empty part just drops out.
                BaseApp.locationAddress = province + city + district + street
                BaseApp.locationCity = city
                // Longitude first: 116.4 and 39.9 give "116.4,39.9".
                BaseApp.locationLngLat = "$lng,$lat"
                // Posted after all three fields are written, so subscribers read the new values.
                LocationEvent().post()
            }
        })
        // Location starts whatever the answer; a refused permission comes back as the client's error tip.
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .subscribe {
                locationClient.selectLocationMode()
                locationClient.startLocation()
            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun switchPage(event: SwitchPageEvent) {
        // The page-change listener then checks the matching tab.
        viewPager.currentItem = event.page
    }

    override fun onDestroy() {
        super.onDestroy()
        locationClient.release()
    }
}
