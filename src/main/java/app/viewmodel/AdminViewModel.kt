/*
 * Asks the server whether a phone number belongs to an administrator and publishes the answer
 * through a LiveData. checkAdmin builds a Retrofit client for ServerConfig.plantRoot and calls
 * isAdmin. The quiet observer writes the Boolean into adminState without posting loading events.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.config.ServerConfig
import app.http.RetrofitFacade
import app.rx.applyIoMainSchedulers
import com.zaldetia.tobaccoidentification.model.BaseBO
import com.zaldetia.tobaccoidentification.model.IAPI

/**
 * @description 管理员状态
 */
class AdminViewModel(application: Application) : AndroidViewModel(application) {

    private val adminState = MutableLiveData<Boolean>()

    fun checkAdmin(cellphone: String) {
        val retrofit = RetrofitFacade.createRetrofit(ServerConfig.plantRoot)
        val api = retrofit?.create(IAPI::class.java)
        // If createRetrofit returns null, no request is made and adminState is left unchanged.
        api?.run {
            isAdmin(cellphone).applyIoMainSchedulers().subscribe(
                    AdminObserver(true, this@AdminViewModel, cellphone))
        }
    }

    fun getAdminState(): MutableLiveData<Boolean> {
        return adminState
    }

    private class AdminObserver(quiet: Boolean, private val viewModel: AdminViewModel, private val cellphone: String) : LoadingObserver<BaseBO<Boolean>, Boolean>
    (quiet = quiet) {

        override fun onResult(t: Boolean) {
            viewModel.getAdminState().value = t
        }

        /**
         * A non-200 reply leaves adminState at its previous value.
         */
        override fun onFailure(msg: String) {
        }
    }
}
