/*
 * Shows the technical-support page with a title bar and two underlined links to the service
 * agreement and the privacy policy. Tapping a link posts an HtmlEvent carrying a bundled asset URL
 * and a page title; this activity does not open the page itself.
 */
package com.zaldetia.tobaccoidentification.activity

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.widget.LinearLayout
import com.blankj.utilcode.util.BarUtils
import app.ui.binding.TechnologySupportBinding
import app.event2.HtmlEvent
import com.zaldetia.tobaccoidentification.kmg.R
import com.zaldetia.tobaccoidentification.utils.post
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

/**
 * @description （技术支持）
 */
class SupportActivity : BaseActivity() {

    companion object {
        fun getIntent(context: Context) = Intent().apply {
            setClass(context, SupportActivity::class.java)
        }
    }

    private lateinit var viewBinding: TechnologySupportBinding

    /**
     * Index 0 is the service agreement and index 1 the privacy policy; the click listeners below
     * rely on this order.
     */
    private val links =
        arrayOf(
            "file:///android_asset/protocol.html",
            "file:///android_asset/privacy.html"
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and initView, which both read its views.
        viewBinding = TechnologySupportBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        initView()
    }

    private fun initView() {
        // Static over-scroll gives the page a bounce effect even when its content does not scroll.
        OverScrollDecoratorHelper.setUpStaticOverScroll(viewBinding.pageLy, 0)
        // The top margin pushes the title bar below the status bar.
        viewBinding.titleLy.root.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, titleHeight).apply {
            topMargin = BarUtils.getStatusBarHeight()
        }
        viewBinding.titleLy.titleTv.text = resources.getString(R.string.support_title)
        viewBinding.protocolTv.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        viewBinding.protocolTv.setOnClickListener {
            // Whatever handles HtmlEvent decides how the asset page is shown.
            HtmlEvent(links[0], "看叶识熟服务协议").post()
        }
        viewBinding.privacyTv.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        viewBinding.privacyTv.setOnClickListener {
            HtmlEvent(links[1], "看叶识熟隐私政策").post()
        }
    }
}
