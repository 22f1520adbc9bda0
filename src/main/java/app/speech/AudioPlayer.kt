/*
 * Plays raw 16 kHz mono 16-bit PCM through one AudioTrack created in the constructor. playFile
 * opens a file and hands it to playStream, which fills a buffer of the track's minimum size,
 * writes each chunk to the track, and stops after the first chunk shorter than that size.
 * playStream then stops and releases the track.
 */
package app.speech

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.os.Build
import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException

/**
 * @description 音频播放
 */
class AudioPlayer {

    private val sampleRate = 16000//设置采样率
    private var bufferSize: Int = 0//获取最小缓冲区
    private val audioTrack: AudioTrack

    init {

        // Minimum buffer for this format; it also sets the chunk size, so a full chunk is exactly
        // bufferSize bytes.
        bufferSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat
                .CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT)

        // API 26 and up use the builder; older versions use the constructor with STREAM_MUSIC in
        // streaming mode.
        if (Build.VERSION.SDK_INT >= 26) {
            audioTrack = AudioTrack.Builder().setAudioAttributes(AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build())
                    .setAudioFormat(AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                            .setSampleRate(sampleRate)
                            .setChannelMask(AudioFormat.CHANNEL_OUT_MONO).build())
                    .setBufferSizeInBytes(bufferSize).build()
        } else {
            audioTrack = AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
                    AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM)
        }
    }

    /**
     * 播放语音文件
     *
     * @param filePath
     */
    fun playFile(filePath: String) {
        var inputStream: DataInputStream? = null
        try {
            inputStream = DataInputStream(BufferedInputStream(FileInputStream(
                    filePath)))
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        // A missing file is only logged, and playback is skipped.
        if (inputStream == null) {
            return
        }
        inputStream.use { playStream(it) }
    }


    /**
     * 播放流文件
     * @param inputStream
     */
    fun playStream(inputStream: DataInputStream) {
        val audiodata = ByteArray(bufferSize)
        var i = 0//存放数组角标

        audioTrack.play()
        while (true) {
            try {
                // Reads only bytes already available. With a 1000-byte buffer and 2500 bytes
                // available, chunks of 1000, 1000 and 500 bytes are written, and the 500-byte
                // chunk ends the loop.
                while (inputStream.available() > 0 && i < audiodata.size) {
                    audiodata[i] = inputStream.readByte()
                    i++
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

            audioTrack.write(audiodata, 0, i)

            if (i != bufferSize) {
                break
            }
            i = 0
        }
        releaseTrack()
    }

    fun releaseTrack() {
        audioTrack.stop()//停止播放
        audioTrack.release()//释放底层资源。
    }
}
