/*
 * Sends text to Baidu's online speech synthesis service through the AipSpeech client, writes the
 * returned audio bytes to temp.pcm in the app's external files directory, and plays that file with
 * AudioPlayer. Each call builds a new client and overwrites the same file.
 */
package app.speech

import android.annotation.SuppressLint
import android.util.Log
import com.baidu.aip.speech.AipSpeech
import com.baidu.aip.util.Util
import com.blankj.utilcode.util.PhoneUtils
import com.zaldetia.tobaccoidentification.base.BaseApp
import java.io.File
import java.io.IOException
import org.json.JSONObject

/**
 *@desc 合成语音生成文件并播放
 */
object TtsFileExporter {
    @SuppressLint("MissingPermission")
    fun synthesize(msg: String) {
        val tts_cache_file = "temp.pcm"// 合成缓存文件名
        val tempFile = File(BaseApp.appContext.getExternalFilesDir(""), tts_cache_file)

        val tts = AipSpeech("YOUR_APP_ID", "YOUR_API_KEY", "YOUR_SECRET_KEY")
        // synthesis blocks the calling thread on network I/O, bounded by a 2-second connect
        // timeout and a 60-second socket timeout.
        tts.setConnectionTimeoutInMillis(2000)
        tts.setSocketTimeoutInMillis(60000)
        val params = HashMap<String, Any>()
        // PhoneUtils.getIMEI needs the phone-state permission, whose lint check the SuppressLint
        // on synthesize silences; the value is sent under cuid.
        params["cuid"] = PhoneUtils.getIMEI() // 获取手机IMEI号
        params["aue"] = "4"
        val response = tts.synthesis(msg, "zh", 1, params)
        val data: ByteArray? = response.getData()//获取返回的二进制音频数据
        val error: JSONObject? = response.getResult()//服务异常返回码
        // Audio data and the error result are checked separately, so one response can be written
        // and played and still have its result logged.
        if (data != null) {
            try {
                Util.writeBytesToFileSystem(data, tempFile.absolutePath)
                // Played only once written, so a failed write plays no stale file.
                AudioPlayer().playFile(tempFile.absolutePath)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        if (error != null) Log.e("11111", error.toString(2))

    }
}
