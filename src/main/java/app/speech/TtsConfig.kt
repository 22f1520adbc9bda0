/*
 * Holds the data file names for male and female speech and a text model, each with an English
 * "_en" variant, plus an engine name string.
 */
package app.speech

/**
 * @description TTS 相关的属性
 */

object TtsConfig {

    const val MALE_VOICE_FILE = "bd_etts_speech_male.dat"
    const val FEMALE_VOICE_FILE = "bd_etts_speech_female.dat"
    const val TEXT_MODEL_FILE = "bd_etts_text.dat"
    const val ENGINE_NAME = "baiduTTS"
    const val MALE_EN_VOICE_FILE = "bd_etts_speech_male_en.dat"
    const val FEMALE_EN_VOICE_FILE = "bd_etts_speech_female_en.dat"
    const val TEXT_EN_MODEL_FILE = "bd_etts_text_en.dat"
}
