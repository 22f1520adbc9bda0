/*
 * Logs a user in by cell phone number. On success it saves the returned LoginBO as JSON under the
 * user_info key in SPUtils' default store, then tells the caller through LoginSuccessCallBack. The
 * store write comes first, so code run from onLoginSuccess can already read the saved user.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.config.ServerConfig
import app.http.RetrofitFacade
import app.rx.applyIoMainSchedulers
import com.blankj.utilcode.util.SPUtils
import com.zaldetia.tobaccoidentification.model.BaseBO
import com.zaldetia.tobaccoidentification.model.IAPI
import com.zaldetia.tobaccoidentification.model.LoginBO
import com.zaldetia.tobaccoidentification.utils.toJson

class LoginViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * 获取登录信息
     */
    fun getUserInfo(cellPhone: String, callBack: LoginSuccessCallBack) {
        val retrofit = RetrofitFacade.createRetrofit(ServerConfig.apiRoot)
        val mService =
                retrofit?.create(IAPI::class.java)

        val call =
                mService?.login(cellPhone)

        call?.applyIoMainSchedulers()?.subscribe(LoginCallback("正在登录...", cellPhone, callBack))

    }

    private class LoginCallback(msg: String, private val cellPhone: String, private val callBack: LoginSuccessCallBack) : LoadingObserver<BaseBO<LoginBO>, LoginBO>(msg) {
        override fun onResult(t: LoginBO) {
            SPUtils.getInstance().put("user_info", t.toJson())
            callBack.onLoginSuccess()
        }

        /**
         * A failed login never calls the callback, so callers get no signal for it here.
         */
        override fun onFailure(msg: String) = Unit
    }

    interface LoginSuccessCallBack {
        fun onLoginSuccess()
    }

}
