/*
 * Holds one LiveData per UI event kind. The helpers use postValue, so any thread may call them,
 * and values posted before the main thread dispatches collapse to the latest one.
 */
package app.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

open class BaseViewModel(application: Application) : AndroidViewModel(application) {
    val showLoadingData = MutableLiveData<String>()
    val hideLoadingData = MutableLiveData<String>()
    val messageData = MutableLiveData<String>()
    val errorData = MutableLiveData<Throwable>()
    val toastData = MutableLiveData<String>()

    fun showLoading(msg: String = "") {
        showLoadingData.postValue(msg)
    }

    fun showToast(msg: String) {
        toastData.postValue(msg)
    }

    fun hideLoading() {
        // The empty string only signals the event, and BaseActivity's observer ignores the value.
        hideLoadingData.postValue("")
    }

    fun postError(e: Throwable) {
        errorData.postValue(e)
    }
}
