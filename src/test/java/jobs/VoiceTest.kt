/*
 * Tests the voice path against the stub engine. A VoiceEvent posted on EventBus reaches the
 * engine, and blank texts are dropped on the way. An engine error for an utterance id that
 * SpeechManager.map links to an asset makes it play that asset through AudioTrack in chunks.
 * Online synthesis to file with no service to answer leaves one error log.
 */
package jobs

import android.media.AudioFormat
import android.media.AudioTrack
import app.event2.VoiceEvent
import app.speech.SpeechManager
import app.speech.TtsFileExporter
import com.baidu.tts.client.SpeechSynthesizer
import com.zaldetia.tobaccoidentification.activity.SupportActivity
import com.zaldetia.tobaccoidentification.utils.post
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowLog
import testutil.TestSupport

/** Voice, and online synthesis to file. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class VoiceTest {
    /**
     * A getter, so each read sees the singleton engine's live list. Tests record its size first,
     * because texts from earlier tests stay in it.
     */
    private val spoken get() = SpeechSynthesizer.getInstance().spokenTexts

    @Before
    fun setUp() = TestSupport.reset()

    @Test
    fun voiceEventReachesEngineAndBlankTextIsDropped() {
        Robolectric.buildActivity(SupportActivity::class.java).setup()
        val before = spoken.size
        VoiceEvent("  ").post()
        VoiceEvent("欢迎使用").post()
        // Only "欢迎使用" arrives. TextUtils.isEmpty("  ") is false, so the stub would have recorded
        // the blank text had it been passed on, which shows it was dropped before the engine.
        TestSupport.waitFor { spoken.size > before }
        assertEquals(listOf("欢迎使用"), spoken.drop(before))
    }

    @Test
    fun engineErrorPlaysMappedAssetInBufferSizedChunks() {
        val chunks = mutableListOf<ByteArray>()
        val listener = ShadowAudioTrack.OnAudioDataWrittenListener { _, data, _ -> chunks += data }
        ShadowAudioTrack.addAudioDataListener(listener)
        val manager = SpeechManager.getInstance
        // Links utterance id "0" to the asset home.json. The finally block removes it, so later
        // tests see no such mapping even if batchSpeak throws.
        manager.map["0"] = "home.json"
        try {
            // the engine reports empty text with code -401 for utterance "0"
            manager.batchSpeak(listOf(""))
        } finally {
            manager.map.remove("0")
            ShadowAudioTrack.removeAudioDataListener(listener)
        }
        val asset = RuntimeEnvironment.getApplication().assets.open("home.json").readBytes()
        // The expected chunk length is AudioTrack's minimum buffer for 16 kHz mono 16-bit PCM.
        val size = AudioTrack.getMinBufferSize(16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT)
        // Every chunk except the last is one full buffer, and the last is shorter. More than one
        // chunk also requires the asset to be larger than one buffer.
        assertTrue(chunks.size > 1 && chunks.dropLast(1).all { it.size == size } && chunks.last().size < size)
        // Joined in write order, the chunks must equal the asset's bytes exactly, so nothing is
        // skipped, repeated or reordered.
        assertArrayEquals(asset, chunks.reduce { a, b -> a + b })
    }

    @Test
    fun onlineSynthesisWithoutServiceLogsErrorAnswer() {
        TtsFileExporter.synthesize("你好")
        // single() fails unless exactly one log was written under tag "11111", and that log must
        // mention "error".
        assertTrue(ShadowLog.getLogsForTag("11111").single().msg.contains("error"))
    }
}
