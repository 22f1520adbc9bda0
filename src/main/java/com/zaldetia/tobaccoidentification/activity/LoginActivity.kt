/*
 * Runs the login screen, which either signs in a remembered user automatically or asks for a phone
 * number. A saved user is read once from SharedPreferences; if present, the screen shows that
 * user's avatar and phone and clicks the login button itself after one second. A click trims and
 * checks the phone, then passes it to the view model, whose success callback posts a voice
 * greeting, opens the main screen and closes this one. With no saved user, a privacy dialog that
 * can't be dismissed appears until the user has agreed once.
 */
package com.zaldetia.tobaccoidentification.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.ViewModelProviders
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.zaldetia.tobaccoidentification.databinding.ActivityLoginBinding
import app.event2.VoiceEvent
import com.zaldetia.tobaccoidentification.kmg.R
import com.zaldetia.tobaccoidentification.model.LoginBO
import com.zaldetia.tobaccoidentification.utils.CommonUtil
import com.zaldetia.tobaccoidentification.utils.fromJson
import com.zaldetia.tobaccoidentification.utils.post
import com.zaldetia.tobaccoidentification.view.ProtocolDlg
import app.viewmodel.LoginViewModel

/**
 * @description （登录页）
 */
class LoginActivity : BaseActivity() {

    /**
     * Missing or empty "user_info" gives null; otherwise the JSON is parsed once, so both the
     * auto-login branch and the privacy branch below see the same value.
     */
    private val userInfo: LoginBO? by lazy {
        SPUtils.getInstance().getString("user_info").takeIf {
            it?.isNotEmpty() ?: false
        }?.let {
            it.fromJson(LoginBO::class.java)
        }
    }

    private lateinit var viewBinding: ActivityLoginBinding

    private lateinit var viewModel: LoginViewModel

    companion object {
        fun getIntent(context: Context) = Intent().apply {
            setClass(context, LoginActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityLoginBinding.inflate(layoutInflater)
        viewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        setContentView(viewBinding.root)
        BarUtils.transparentStatusBar(this)
        initView()
    }

    private fun initView() {
        userInfo?.let {
            it.avatarUrl?.let { u ->
                CommonUtil.displayImageToList(viewBinding.headerIv, u, R.drawable.header_icon)
            }
            viewBinding.loginBtn.text = "登录"
            viewBinding.phoneNum.setText(it.cellPhone)
            // The posted click runs after initView returns, by which point the click listener
            // below is registered, so the auto-login goes through the normal phone check and
            // view-model call.
            viewBinding.loginBtn.postDelayed({ viewBinding.loginBtn.performClick() }, 1000)
        }
        viewBinding.loginBtn.setOnClickListener {
            val phone = viewBinding.phoneNum.text.toString().trim()
            // An empty or whitespace-only number stops here with a toast, before the view model is
            // called.
            if (phone.isEmpty()) {
                ToastUtils.showShort("请输入手机号")
                return@setOnClickListener
            }
            viewModel.getUserInfo(phone, object : LoginViewModel.LoginSuccessCallBack {
                override fun onLoginSuccess() {
                    VoiceEvent("欢迎使用看叶识熟软件").post()
                    startActivity(MainAc.getIntent(this@LoginActivity))
                    finish()
                }
            })
        }
        // Only users without saved login data are checked for privacy consent.
        userInfo ?: run {
            val userPrivacy = SPUtils.getInstance().getBoolean("user_privacy")
            Log.e("1111", userPrivacy.toString())
            if (!userPrivacy) {
                val protocolDlg = ProtocolDlg(this)
                protocolDlg.setCallback(object : ProtocolDlg.OptCallback {
                    override fun onAgree() {
                        SPUtils.getInstance().put("user_privacy", true)
                    }

                    // Closing leaves the screen and stores false, so the dialog appears again on
                    // the next launch.
                    override fun onClose() {
                        finish()
                        SPUtils.getInstance().put("user_privacy", false)
                    }
                })
                // Back press and outside touches can't dismiss the dialog, so leaving it needs
                // agree or close.
                XPopup.Builder(this).isDestroyOnDismiss(true).isRequestFocus(true).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                    .asCustom(protocolDlg)
                    .show()
            }
        }
    }
}
