/*
 * Home page that reads a bundled JSON file into banners, link tiles and news items on every
 * loadData. It binds them to a banner, a four-column grid and a looping vertical list. Links are
 * also kept in a field, so a tile click can look up the link and title by position and post an
 * HtmlEvent.
 */
package com.zaldetia.tobaccoidentification.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.FriendlyLinkAdapter
import app.adapter.WorkTrendAdapter
import app.event2.HtmlEvent
import app.ui.binding.FragmentHomeBinding
import app.ui.binding.HomeBannerItemBinding
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.indicator.CircleIndicator
import com.zaldetia.sdk.myview.utils.LooperVerticalLayoutManager
import com.zaldetia.tobaccoidentification.kmg.R
import com.zaldetia.tobaccoidentification.model.FriendlyLinkBO
import com.zaldetia.tobaccoidentification.model.WorkTrendBO
import com.zaldetia.tobaccoidentification.utils.fromJson
import com.zaldetia.tobaccoidentification.utils.post

/**
 * 首页：轮播图、友情链接、工作动态，内容来自 assets/home.json
 */
class HomeFragment : BaseFragment() {

    private lateinit var viewBinding: FragmentHomeBinding
    /**
     * Refilled on each load and handed to the link adapter, so a click position indexes the entry
     * shown.
     */
    private val links = arrayListOf<FriendlyLinkBO>()
    private val friendlyLinkAdapter by lazy { FriendlyLinkAdapter(R.layout.item_friendly_link) }
    private val workTrendAdapter by lazy { WorkTrendAdapter(R.layout.item_work_trend) }

    companion object {
        fun newInstance() = HomeFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = FragmentHomeBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun initView() {
        viewBinding.avBanner.addBannerLifecycleObserver(this).setIndicator(CircleIndicator(mContext))
        viewBinding.friendlyLinkRv.apply {
            layoutManager = GridLayoutManager(mContext, 4)
            adapter = friendlyLinkAdapter
        }
        friendlyLinkAdapter.setOnItemClickListener { _, _, position ->
            HtmlEvent(links[position].link, links[position].title).post()
        }
        viewBinding.workTrendRv.apply {
            layoutManager = LooperVerticalLayoutManager()
            adapter = workTrendAdapter
        }
    }

    override fun loadData() {
        // Read afresh on each resume and each time the page is shown; a missing file throws here.
        val home = mContext.assets.open("home.json").bufferedReader().use { it.readText() }
            .fromJson(HomeData::class.java)
        @Suppress("UNCHECKED_CAST")
        viewBinding.avBanner.setAdapter(HomeBannerAdapter(home.banners) as BannerAdapter<Any, *>)
        links.clear()
        links.addAll(home.links)
        friendlyLinkAdapter.setNewData(links)
        workTrendAdapter.setNewData(home.trends)
    }

    /**
     * color goes through Color.parseColor at bind time, so it must be like "#RRGGBB", "#AARRGGBB"
     * or a colour name such as "red"; anything else throws then.
     */
    private data class HomeBanner(val title: String, val color: String)

    /**
     * Top-level shape of home.json, one list per section.
     */
    private data class HomeData(
        val banners: List<HomeBanner>,
        val links: List<FriendlyLinkBO>,
        val trends: List<WorkTrendBO>
    )

    /**
     * Keeps the item binding so onBindView reaches its views directly.
     */
    private class BannerHolder(val binding: HomeBannerItemBinding) : RecyclerView.ViewHolder(binding.root)

    private class HomeBannerAdapter(banners: List<HomeBanner>) :
        BannerAdapter<HomeBanner, BannerHolder>(banners) {

        /**
         * Inflated against the parent without attaching, as RecyclerView adds the view itself.
         */
        override fun onCreateHolder(parent: ViewGroup, viewType: Int) =
            BannerHolder(HomeBannerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindView(holder: BannerHolder, data: HomeBanner, position: Int, size: Int) {
            // Each page shows the banner's colour as background and its title as text.
            holder.binding.itemBannerIv.setBackgroundColor(Color.parseColor(data.color))
            holder.binding.bottomTitleTv.text = data.title
        }
    }
}
