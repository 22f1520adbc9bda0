/*
 * Uploads an image file for plant recognition and reports the parsed result to a PlantSuccess
 * listener. checkPlant wraps the file in a multipart body and sends it with the phone number
 * through getBaiduImageInfo on ServerConfig.plantRoot. PlantObserver shows a loading message while
 * the request runs.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.config.ServerConfig
import app.http.RetrofitFacade
import app.rx.applyIoMainSchedulers
import com.zaldetia.tobaccoidentification.model.BaseBO
import com.zaldetia.tobaccoidentification.model.IAPI
import com.zaldetia.tobaccoidentification.model.PlantResultBO
import com.zaldetia.tobaccoidentification.utils.PlantSuccess
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

/**
 * @description 植物检测
 */
class PlantViewModel(application: Application) : AndroidViewModel(application) {

    fun checkPlant(cellphone: String, path: String, listener: PlantSuccess) {
        // The file is read when the request is sent, not here, so the path must still exist when
        // the request goes out.
        val body = RequestBody.create(MediaType.parse("image/*"), File(path))
        // The form field is named "file", and the full path is sent as its filename.
        val part = MultipartBody.Builder().addFormDataPart("file", path, body).build()
        val retrofit = RetrofitFacade.createRetrofit(ServerConfig.plantRoot)
        val api = retrofit?.create(IAPI::class.java)
        // If createRetrofit returns null, nothing is sent and the listener is never called.
        api?.run {
            getBaiduImageInfo(cellphone, part).applyIoMainSchedulers().subscribe(
                    PlantObserver("图片检测...", cellphone, part, listener))
        }
    }

    /**
     * This observer is not quiet, so the "图片检测..." message is shown until onNext or onError.
     */
    private class PlantObserver(message: String, private val cellphone: String, private val part: MultipartBody, private val listener: PlantSuccess) : LoadingObserver<BaseBO<PlantResultBO>, PlantResultBO>(message) {
        override fun onResult(t: PlantResultBO) {
            listener.success(t)
        }

        /**
         * This receives retMsg from replies whose retCode is not 200.
         */
        override fun onFailure(msg: String) {
            listener.fail(msg)
        }

    }
}
