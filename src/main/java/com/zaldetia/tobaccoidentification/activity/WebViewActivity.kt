/*
 * Shows one web page with a title bar, using a link and a title that getIntent stores as intent
 * extras. In initView, the title bar is placed below the status bar, the title extra becomes the
 * title text, and the web view loads the link extra.
 */
package com.zaldetia.tobaccoidentification.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import com.blankj.utilcode.util.BarUtils
import app.ui.binding.WebViewBinding

class WebViewActivity : BaseActivity() {
    private lateinit var mViewBindingImp : WebViewBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBindingImp = WebViewBinding.inflate(layoutInflater)
        setContentView(mViewBindingImp.root)
        initView()
    }

    private fun initView() {
        mViewBindingImp.titleLy.root.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleHeight).apply {
            topMargin = BarUtils.getStatusBarHeight()
        }
        // The extra keys used here must match the ones putExtra writes in getIntent.
        mViewBindingImp.titleLy.titleTv.text = intent.getStringExtra("title")
        val link = intent.getStringExtra("link")
        mViewBindingImp.webView.loadUrl(link)
    }

    companion object {
        /**
         * The title defaults to an empty string, so callers may pass only the link.
         */
        fun getIntent(context: Context, link: String, title: String = ""): Intent {
            val intent = Intent()
            intent.setClass(context, WebViewActivity::class.java)
            intent.putExtra("link", link)
            intent.putExtra("title", title)
            return intent
        }
    }

}
