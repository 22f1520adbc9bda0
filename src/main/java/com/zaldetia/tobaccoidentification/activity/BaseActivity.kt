/*
 * Shared base for screens: it colours the status bar with the green theme, prepares a loading
 * dialog, and hides the soft keyboard when a touch lands where CommonUtil says it should. Between
 * onResume and onPause the activity is registered for event bus messages. While registered, the
 * visible screen shows or dismisses the dialog on a LoadingEvent, opens WebViewActivity on an
 * HtmlEvent, and passes VoiceEvent text to SpeechManager.
 */
package com.zaldetia.tobaccoidentification.activity

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import app.event2.HtmlEvent
import app.event2.LoadingEvent
import app.event2.VoiceEvent
import com.zaldetia.tobaccoidentification.kmg.R
import com.zaldetia.tobaccoidentification.utils.CommonUtil
import com.zaldetia.tobaccoidentification.utils.SpinKitViewManager
import com.zaldetia.tobaccoidentification.utils.registerEventBus
import com.zaldetia.tobaccoidentification.utils.unregisterEventBus
import app.speech.SpeechManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/*
   base activity
 */
open class BaseActivity : AppCompatActivity() {
    private val TAG by lazy { javaClass.simpleName }
    private val speechManager by lazy { SpeechManager.getInstance }

    /**
     * 40 dp converted to pixels once, when the activity object is created.
     */
    val titleHeight = ConvertUtils.dp2px(40f)
    private var loadingDialog: SpinKitViewManager? = null

    /*
        dispatchTouchEvent一般由4种情况返回true
         1.点击到自己处理的事件，即onTouchEvent自己消耗事件时
         2.该View正在处理事件
         3.事件被拦截，即onInterceptTouchEvent方法返回true
         4.子View调用了父View的requestDisallowInterceptTouchEvent方法，这个方法不允许父View拦截事件
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        try {
            // Only ACTION_DOWN checks the keyboard: if the focused view and touch point qualify,
            // the keyboard is hidden, and the event is still dispatched normally.
            if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                val v = currentFocus
                if (CommonUtil.isShouldHideInput(v, event)) {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm?.hideSoftInputFromWindow(v?.windowToken, 0)
                }
                return super.dispatchTouchEvent(event)
            }

            //必不可少，否则所有的组件都不会有TouchEvent了  window将事件顺序传递给decorView 再由它分发给顶层view
            if (window.superDispatchTouchEvent(event)) {
                return true
            }
        } catch (e: IllegalArgumentException) {
            // An IllegalArgumentException from dispatch is only logged, and the event then falls
            // through to onTouchEvent.
            Log.e(TAG, "缩放出现错误")
        }
        // Reached when the window did not consume the event or dispatch threw.
        return onTouchEvent(event)
    }

    fun onBack(view: View) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissed before being dropped so the dialog does not outlive the activity window.
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.green_theme_color), true)
        // loadingDialog
        loadingDialog = SpinKitViewManager(this).setProgressBarStyle(2)
                .setDlgBg(resources.getColor(R.color.green_theme_color))

    }

    override fun onPause() {
        super.onPause()
        // Unregistering here pairs with the registration in onResume, so an activity in the
        // background does not react to these events.
        unregisterEventBus()
    }

    override fun onResume() {
        super.onResume()
        registerEventBus()
    }

    /*
     loadingEvent
      */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showLoading(loadingEvent: LoadingEvent) {
        // Delivered on the main thread, so the dialog is shown or dismissed directly; the message
        // is set before each show, so one dialog serves every loading request.
        if (loadingEvent.isShow) {
            loadingDialog?.setTipsTxt(loadingEvent.msg)?.show()
        } else {
            loadingDialog?.dismiss()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toHtml(htmlEvent: HtmlEvent) {
        startActivity(WebViewActivity.getIntent(this, htmlEvent.link, htmlEvent.title))
    }

    // voice event
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun voiceSpeech(event: VoiceEvent) {
       // BACKGROUND delivery keeps the speech call off the main thread when the event is posted
       // from it.
       speechManager.speak(event.msg)
    }

}
