/*
 * Wraps one Baidu SpeechSynthesizer behind a lazily created singleton that the app drives through
 * speak, batchSpeak, pause, resume, stop and release. init must run first: it stores the context,
 * copies the offline text and voice model files from assets into an app directory on external
 * storage, then configures and starts the engine with those paths. Errors arrive on the listener,
 * and for codes in needPlayWhenError the utterance id is looked up in map; when an asset path is
 * registered there, that asset is played in place of the synthesized speech.
 */
package app.speech

import android.content.Context
import android.util.Log
import com.baidu.tts.client.SpeechError
import com.baidu.tts.client.SpeechSynthesizeBag
import com.baidu.tts.client.SpeechSynthesizer
import com.baidu.tts.client.SpeechSynthesizerListener
import com.baidu.tts.client.TtsMode
import com.blankj.utilcode.util.NetworkUtils
import java.io.DataInputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class SpeechManager private constructor() {

    /**
     * Set only in initBaiduTTS, so calling resume, pause, stop, speak or release before init
     * throws because this lateinit is still unset.
     */
    private lateinit var speechSynthesizer: SpeechSynthesizer

    /**
     * Stays null until initEnvironment fills it; a non-blank value already here would be kept as
     * it is.
     */
    private var dirPath: String? = null
    private lateinit var mContext: Context

    //存储出错时默认播放的本地文件的Map  utteranceId--》assets中的路径
    val map = hashMapOf<String, String>()

    //需要返回默认文本的错误码
    private val needPlayWhenError = arrayListOf(
        -1,
        -2,
        -3,
        -4,
        -5,
        -6,
        -7,
        -8,
        -9,
        -10,
        -100,
        -101,
        -102,
        -103,
        -104,
        -105,
        -106,
        -107,
        -108,
        -109,
        -110,
        -111,
        -112,
        -113,
        -114,
        -115,
        -116,
        -117,
        -200,
        -201,
        -202,
        -203,
        -204,
        -300,
        -301,
        -302,
        -400,
        -401,
        -402,
        -403,
        -404,
        -405,
        -406
    )


    /**
     * Every callback except onError and onSynthesizeDataArrived has an empty body; arriving audio
     * chunks are handed to handleAudioData, whose body is also empty.
     */
    private val speechSynthesizerListener: SpeechSynthesizerListener = object :
        SpeechSynthesizerListener {
        override fun onSynthesizeStart(utteranceId: String) {}
        override fun onSynthesizeDataArrived(
            utteranceId: String?,
            audio: ByteArray?,
            progress: Int,
            engineType: Int
        ) {
            handleAudioData(utteranceId, audio, progress)
        }

        fun handleAudioData(utteranceId: String?, audio: ByteArray?, progress: Int) {}
        override fun onSynthesizeFinish(utteranceId: String) {}
        override fun onSpeechStart(utteranceId: String) {}
        override fun onSpeechProgressChanged(utteranceId: String, progress: Int) {}
        override fun onSpeechFinish(utteranceId: String) {}
        // Every error is logged, but the fallback audio is played only for codes found in
        // needPlayWhenError; any other code ends after the log line.
        override fun onError(utteranceId: String, error: SpeechError) {
            Log.e(
                "SpeechManager",
                "Speech onError error=(" + error.code + ")"
                        + error.description + "--utteranceId=" + utteranceId
            )
            //语音合成出错时，临时播放异常语音
            if (needPlayWhenError.contains(error.code)) {
                playDefaultVoice(utteranceId)
            }
        }
    }

    //播放默认音频文件
    private fun playDefaultVoice(utteranceId: String) {

        //获取assest目录的资源
        val filePath = map[utteranceId]
        // An utterance id with no entry in map plays nothing, so only ids registered in advance
        // get fallback audio.
        if (filePath != null) {
            val audioPlayer = AudioPlayer()
            val assetStream = mContext.resources.assets.open(filePath)
            // use closes the DataInputStream, and with it the asset stream it wraps, whether
            // playStream returns or throws.
            DataInputStream(assetStream).use { audioPlayer.playStream(it) }
        }

    }

    /**
     * 初始化
     */
    fun init(context: Context) {
        // The order matters: mContext must be set before the other steps read it, and
        // initEnvironment must fill dirPath before initBaiduTTS builds the model file paths from
        // it.
        this.mContext = context
        initEnvironment()
        initBaiduTTS()
        initDefaultVoice()
    }

    private fun initBaiduTTS() {
        speechSynthesizer = SpeechSynthesizer.getInstance()
        speechSynthesizer.setContext(mContext)
        speechSynthesizer.setSpeechSynthesizerListener(speechSynthesizerListener)
        // 设置离线语音合成文本分析文件路径,注意文件名,这个要和下载的SDK离线资源文件提供的名字一样
        speechSynthesizer.setParam(
            SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE,
            "$dirPath/${TtsConfig.TEXT_MODEL_FILE}"
        )
        //设置离线语音合成资源文件路径-女声 ,注意文件名,这个要和下载的SDK离线资源文件提供的名字一样
        speechSynthesizer.setParam(
            SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE,
            "$dirPath/${TtsConfig.FEMALE_VOICE_FILE}"
        )
        //设置离线语音合成资源文件路径-男声 ,注意文件名,这个要和下载的SDK离线资源文件提供的名字一样
        speechSynthesizer.setParam(
            SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE,
            "$dirPath/${TtsConfig.MALE_VOICE_FILE}"
        )

        // 请替换为语音开发者平台上注册应用得到的App ID
        speechSynthesizer.setAppId("YOUR_APP_ID")
        //请替换为语音开发者平台注册应用得到的apikey和secretkey，在线授权需要
        speechSynthesizer.setApiKey(
            "YOUR_API_KEY",
            "YOUR_SECRET_KEY"
        )

        // 发音人
        speechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "2")
        // 设置音量
        speechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "9")
        // 设置Mix Mode 的合成策略
        speechSynthesizer.setParam(
            SpeechSynthesizer.PARAM_MIX_MODE,
            SpeechSynthesizer.MIX_MODE_HIGH_SPEED_SYNTHESIZE
        )

        //初始化语音合成器
        speechSynthesizer.initTts(TtsMode.ONLINE)
    }

    /**
     * 初始化默认播放的语音文件
     */
    private fun initDefaultVoice() {
    }

    /**
     * 将合成资源拷贝至SD卡
     *
     */
    private fun initEnvironment() {
        if (dirPath.isNullOrBlank()) {
            // With no stored path, the directory becomes the app's external files root plus
            // ENGINE_NAME; the !! throws if getExternalFilesDir returns null, as it does when
            // external storage is unavailable.
            dirPath = mContext.getExternalFilesDir("")!!.absolutePath + "/" + TtsConfig.ENGINE_NAME
        }
        makeDir(dirPath)

        //此处为带assets资源文件的拷贝方案
        copyFromAssetsToSdcard(mContext, false, TtsConfig.TEXT_MODEL_FILE, "$dirPath/${TtsConfig.TEXT_MODEL_FILE}")
        // Passing false means each model file is copied only when it is missing from dirPath, so
        // later starts reuse the copies made earlier.
        copyFromAssetsToSdcard(mContext, false, TtsConfig.MALE_VOICE_FILE, "$dirPath/${TtsConfig.MALE_VOICE_FILE}")
        copyFromAssetsToSdcard(mContext, false, TtsConfig.FEMALE_VOICE_FILE, "$dirPath/${TtsConfig.FEMALE_VOICE_FILE}")
    }

    /**
     * 继续播放
     */
    fun resume() {
        speechSynthesizer.resume()
    }

    /**
     * 释放资源
     */
    fun release() {
        speechSynthesizer.release()
    }

    private fun getSpeechSynthesizeBag(utterance: String, utteranceId: String): SpeechSynthesizeBag {
        val speechSynthesizeBag = SpeechSynthesizeBag()
        speechSynthesizeBag.text = utterance
        speechSynthesizeBag.utteranceId = utteranceId
        return speechSynthesizeBag
    }

    /**
     * Null or blank text is ignored. When online, only the text is passed; when offline, type goes
     * along as the SDK's utterance id, which onError later receives and playDefaultVoice looks up
     * in map.
     */
    fun speak(text:String?,type: String =""){
        if (!text.isNullOrBlank()) {
            if (NetworkUtils.isConnected()){
                Log.e("111111---",text)
                speechSynthesizer.speak(text)
            }else{
                speechSynthesizer.speak(text,type)
            }
        }
    }
    /**
     * Each text gets its list index as its utterance id, so ["hi", "bye"] becomes bags with ids
     * "0" and "1"; these are the keys onError uses when it checks map.
     */
    fun batchSpeak(speechTextList: List<String>) {
        val list = ArrayList<SpeechSynthesizeBag>()
        for (i in speechTextList.indices) {
            list.add(getSpeechSynthesizeBag(speechTextList[i], i.toString()))
        }
        speechSynthesizer.batchSpeak(list)

    }

    /**
     * 停止播放
     */
    fun stop() {
        speechSynthesizer.stop()
    }


    /**
     * 暂停播放
     *
     */
    fun pause() {
        speechSynthesizer.pause()
    }

    /**
     * Null or blank paths are skipped; mkdirs also creates any missing parent directories, and its
     * result is not checked.
     */
    private fun makeDir(dirPath: String?) {
        if (!dirPath.isNullOrBlank()) {
            val file = File(dirPath)
            if (!file.exists()) {
                file.mkdirs()
            }
        }
    }

    /**
     * 将assets中的资源文件拷贝到SD卡中使用
     *
     * @param context       上下文
     * @param isCover       是否覆盖已存在的文件
     * @param fileName      assets中的文件名
     * @param absoluteName  拷贝到本地后文件名
     */
    private fun copyFromAssetsToSdcard(
        context: Context, isCover: Boolean,
        fileName: String, absoluteName: String
    ) {
        val file = File(absoluteName)
        // Equivalent to isCover || !file.exists(): an existing file is overwritten only when
        // isCover is true.
        if (isCover || !isCover && !file.exists()) {
            var fos: FileOutputStream? = null
            var input: InputStream? = null
            try {
                input = context.resources.assets.open(fileName)
                fos = FileOutputStream(absoluteName)
                val buffer = ByteArray(1024)
                var size: Int = 0
                // size starts at 0, so the first pass writes nothing and then reads; read returns
                // -1 at the end of the asset, which ends the loop before that value reaches write.
                // A 2500-byte asset is written as 1024, 1024 and 452 bytes.
                while (size >= 0) {
                    fos.write(buffer, 0, size)
                    size = input.read(buffer, 0, 1024)
                }
            } catch (e: FileNotFoundException) {
                // FileNotFoundException is also an IOException but is caught first, so this path
                // logs the error without deleting the file.
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
                // A partial copy is removed so that the next start copies the model again.
                file.delete()
            } finally {
                // Each stream is closed in its own try, so a failure while closing the output
                // still lets the input close.
                try {
                    fos?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                try {
                    input?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }


    companion object {
        /**
         * Volatile makes the instance written inside the lock visible to threads that read it
         * during the unlocked first check.
         */
        @Volatile
        private var instance: SpeechManager? = null
            private set

        /**
         * Double-checked locking: the lock is taken only while instance is null, and the inner
         * check stops two threads that both passed the outer check from creating two managers.
         */
        val getInstance: SpeechManager
            get() {
                if (instance == null) {
                    synchronized(SpeechManager::class.java) {
                        if (instance == null) {
                            instance = SpeechManager()
                        }
                    }
                }
                return instance!!
            }
    }
}
