// Stand-in for the Baidu TTS SDK's SpeechSynthesizer (the TTS engine, which can't be had here): it keeps
// what it is asked to speak (getSpokenTexts) and reports each utterance through the listener; an
// uninitialised engine or empty text is reported through onError.
package com.baidu.tts.client;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SpeechSynthesizer {
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
    public static final String PARAM_SPEAKER = "spd_speaker";
    public static final String PARAM_VOLUME = "spd_volume";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_HIGH_SPEED_SYNTHESIZE = "HIGH_SPEED_SYNTHESIZE";

    /** Codes used by this stand-in: engine not initialised, and no text to speak. */
    private static final int ERROR_NOT_INIT = -204;
    private static final int ERROR_EMPTY_TEXT = -401;

    private static SpeechSynthesizer instance;

    private final List<String> spokenTexts = new ArrayList<>();
    private Context context;
    private SpeechSynthesizerListener listener;
    private String appId;
    private String apiKey;
    private String secretKey;
    private boolean initialised;
    private int nextUtteranceId;

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) instance = new SpeechSynthesizer();
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    /** Speaker, volume and model files have no effect on this stand-in. */
    public int setParam(String key, String value) {
        return 0;
    }

    public int setAppId(String appId) {
        this.appId = appId;
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        this.apiKey = apiKey;
        this.secretKey = secretKey;
        return 0;
    }

    /** Online mode needs a context, the app id and the key pair. */
    public int initTts(TtsMode mode) {
        initialised = context != null && !TextUtils.isEmpty(appId)
                && !TextUtils.isEmpty(apiKey) && !TextUtils.isEmpty(secretKey);
        return initialised ? 0 : ERROR_NOT_INIT;
    }

    /** Everything spoken so far, oldest first. */
    public List<String> getSpokenTexts() {
        return spokenTexts;
    }

    public int speak(String text) {
        return speak(text, String.valueOf(nextUtteranceId++));
    }

    /**
     * Unlike the Baidu SDK, which synthesises and plays audio in the background and reports
     * progress later from its own threads, this stub plays nothing. It calls all four listener
     * methods on the caller's thread before returning.
     */
    public int speak(String text, String utteranceId) {
        int code = !initialised ? ERROR_NOT_INIT : TextUtils.isEmpty(text) ? ERROR_EMPTY_TEXT : 0;
        if (code != 0) {
            if (listener != null) {
                listener.onError(utteranceId, new SpeechError(code,
                        code == ERROR_NOT_INIT ? "engine not initialised" : "text is empty"));
            }
            return code;
        }
        spokenTexts.add(text);
        if (listener != null) {
            listener.onSynthesizeStart(utteranceId);
            listener.onSynthesizeFinish(utteranceId);
            listener.onSpeechStart(utteranceId);
            listener.onSpeechFinish(utteranceId);
        }
        return 0;
    }

    public int batchSpeak(List<SpeechSynthesizeBag> bags) {
        int result = 0;
        for (SpeechSynthesizeBag bag : bags) {
            int code = speak(bag.getText(), bag.getUtteranceId());
            if (result == 0) result = code;
        }
        return result;
    }

    public int stop() {
        return initialised ? 0 : ERROR_NOT_INIT;
    }

    public int pause() {
        return initialised ? 0 : ERROR_NOT_INIT;
    }

    public int resume() {
        return initialised ? 0 : ERROR_NOT_INIT;
    }

    public int release() {
        initialised = false;
        return 0;
    }
}
