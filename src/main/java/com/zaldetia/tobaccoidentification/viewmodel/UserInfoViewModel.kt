/*
 * Loads the full user list from the server and exposes it as LiveData for a screen to observe.
 * loadUserInfo builds a new Retrofit service on every call and runs the request through
 * applyIoMainSchedulers. A private LoadingObserver subclass then writes the list into userList.
 */
package com.zaldetia.tobaccoidentification.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.config.ServerConfig
import app.http.RetrofitFacade
import app.rx.applyIoMainSchedulers
import app.viewmodel.LoadingObserver
import com.zaldetia.tobaccoidentification.model.BaseBO
import com.zaldetia.tobaccoidentification.model.IAPI
import com.zaldetia.tobaccoidentification.model.LoginBO

/**
 * @description 用户列表
 */
class UserInfoViewModel(application: Application) : AndroidViewModel(application) {

    val userList = MutableLiveData<List<LoginBO>>()

    fun loadUserInfo() {
        val retrofit = RetrofitFacade.createRetrofit(ServerConfig.apiRoot)
        val mService =
                retrofit.create(IAPI::class.java)

        mService.getUserList().applyIoMainSchedulers().subscribe(UserListCallback(this))
    }

    /**
     * On failure, userList keeps its previous value.
     */
    private class UserListCallback(private val viewModel: UserInfoViewModel) : LoadingObserver<BaseBO<List<LoginBO>>, List<LoginBO>>() {
        override fun onResult(t: List<LoginBO>) {
            // Because value is assigned directly rather than posted, this callback must run on the
            // main thread.
            viewModel.userList.value = t
        }

        override fun onFailure(msg: String) = Unit
    }
}
