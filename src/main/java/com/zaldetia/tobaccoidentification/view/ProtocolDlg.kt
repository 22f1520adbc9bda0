/*
 * Centered consent dialog that shows the agreement text, makes the two document titles in a tip
 * line tappable, and reports the user's choice. Tapping a title posts an HtmlEvent with a bundled
 * asset URL and page title; close and agree dismiss the dialog first, then call the OptCallback
 * from setCallback, if one was set.
 */
package com.zaldetia.tobaccoidentification.view

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import app.event2.HtmlEvent
import com.lxj.xpopup.core.CenterPopupView
import com.zaldetia.tobaccoidentification.kmg.R
import com.zaldetia.tobaccoidentification.utils.post
import app.ui.binding.DlgProtocolBinding

class ProtocolDlg(context: Context) : CenterPopupView(context) {

    private var listener: OptCallback? = null
    /**
     * Index 0 pairs with the first title span in onCreate, index 1 with the second.
     */
    private val links = arrayOf("file:///android_asset/protocol.html", "file:///android_asset/privacy.html")

    override fun onCreate() {
        super.onCreate()
        val binding = DlgProtocolBinding.bind(popupImplView)
        binding.contentTv.text = "请你务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款，包括但不限于：为了向你提供位置、天气、内容分享等服务，" +
                "我们需要收集你的位置信息、设备等个人信息。你可以在“设置”中查看、变更、删除个人信息并管理你的授权。"
        val linksTips = "你可阅读《服务协议》和《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。"
        val spannableString = SpannableStringBuilder(linksTips)
        // Make the two document titles in the tip clickable
        spannableString.setSpan(LinkSpan(links[0], "看叶识熟服务协议"), 4, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Offsets index into linksTips: 4 until 10 is 《服务协议》 and 11 until 17 is 《隐私政策》, brackets
        // included.
        spannableString.setSpan(LinkSpan(links[1], "看叶识熟隐私政策"), 11, 17, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        val protocolTxt = binding.protocolTv
        // Needed for the TextView to deliver taps to the ClickableSpan objects.
        protocolTxt.movementMethod = LinkMovementMethod.getInstance()
        // Hides the press highlight on a tapped link.
        protocolTxt.highlightColor = Color.TRANSPARENT
        protocolTxt.text = spannableString
        binding.closeTv.setOnClickListener {
            dismiss()
            listener?.onClose()
        }
        binding.agreeTv.setOnClickListener {
            dismiss()
            listener?.onAgree()
        }
    }

    fun setCallback(callback: OptCallback) {
        this.listener = callback
    }

    interface OptCallback {
        fun onAgree()
        fun onClose()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dlg_protocol
    }

    class LinkSpan(private val link: String, private val title: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            HtmlEvent(link, title).post()
        }

        override fun updateDrawState(ds: TextPaint) {
            // Skipping super drops ClickableSpan's default link color and underline, leaving only
            // this color.
            ds.color = Color.parseColor("#275D9D")
        }
    }
}
