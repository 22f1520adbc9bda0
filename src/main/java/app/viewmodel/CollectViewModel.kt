/*
 * Fetches maturity recognition results, a user's recognition list and city weather, and publishes
 * each result through its own LiveData for observers. Each request builds a Retrofit instance from
 * a configured root, creates the IAPI service, applies the IO/main scheduler helper and subscribes
 * a callback. If the Retrofit instance is null, the safe calls skip the request and nothing is
 * published. Failures are ignored, so each LiveData keeps its previous value.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.config.ServerConfig
import app.http.RetrofitFacade
import app.init.BaseObserver
import app.rx.applyIoMainSchedulers
import com.zaldetia.tobaccoidentification.model.BaseBO
import com.zaldetia.tobaccoidentification.model.BaseWeatherBO
import com.zaldetia.tobaccoidentification.model.IAPI
import com.zaldetia.tobaccoidentification.model.RecognizeBO
import com.zaldetia.tobaccoidentification.model.WeatherDataBO

class CollectViewModel(application: Application) : AndroidViewModel(application) {

    fun getYanCaoChengShuDuInfo(params: HashMap<String, String>) {
        val retrofit = RetrofitFacade.createRetrofit(ServerConfig.apiRoot)
        val mService =
                retrofit?.create(IAPI::class.java)

        val call =
                mService?.getYanCaoChengShuDuInfo(params)

        call?.applyIoMainSchedulers()?.subscribe(RecognizeCallback("正在识别...", this, params))

    }

    /**
     * Shows the given loading message while waiting and puts the result into recognizeLiveData on
     * success; onFailure does nothing.
     */
    private class RecognizeCallback(msg: String, private val viewModel: CollectViewModel, @Suppress("unused") private val params: HashMap<String, String>)
        : LoadingObserver<BaseBO<RecognizeBO>, RecognizeBO>(msg) {
        override fun onResult(t: RecognizeBO) {
            viewModel.recognizeLiveData.value = t
        }

        override fun onFailure(msg: String) = Unit
    }

    fun getUserCheckInfo(cellPhone: String) {
        val retrofit = RetrofitFacade.createRetrofit(ServerConfig.apiRoot)
        val mService =
                retrofit?.create(IAPI::class.java)

        val call =
                mService?.getUserCheckInfo(cellPhone)

        call?.applyIoMainSchedulers()?.subscribe(RecognizeListCallback(true, this, cellPhone))
    }

    /**
     * Passes quiet = true instead of a loading message, and on success replaces recognizeList with
     * the returned list.
     */
    private class RecognizeListCallback(isQuiet: Boolean, private val viewModel: CollectViewModel, @Suppress("unused")
    private val cellPhone: String) : LoadingObserver<BaseBO<List<RecognizeBO>>, List<RecognizeBO>>(quiet = isQuiet) {
        override fun onFailure(msg: String) = Unit

        override fun onResult(t: List<RecognizeBO>) {
            viewModel.recognizeList.value = t
        }
    }

    /**
     * Kept mutable so the nested callbacks can set values through their viewModel reference.
     */
    val weatherLiveData = MutableLiveData<WeatherDataBO>()

    val recognizeList = MutableLiveData<List<RecognizeBO>>()

    val recognizeLiveData = MutableLiveData<RecognizeBO>()

    fun getWeatherInfo(city: String) {
        val retrofit = RetrofitFacade.createRetrofit(ServerConfig.weatherRoot)

        val mService =
                retrofit?.create(IAPI::class.java)

        val call =
                mService?.getWeatherInfo(city)

        call?.applyIoMainSchedulers()?.subscribe(
                object : BaseObserver<BaseWeatherBO>() {
                    override fun onSuccess(bo: BaseWeatherBO?) {
                        bo?.apply {
                            // Only a response whose status is 1000 and whose desc is exactly OK
                            // updates weatherLiveData; a null body or any other status leaves it
                            // unchanged.
                            if (status == 1000 && desc == "OK") {
                                weatherLiveData.value = data
                            }
                        }
                    }
                })

    }
}
