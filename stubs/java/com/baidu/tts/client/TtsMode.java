// Stand-in for the Baidu TTS SDK's TtsMode: how the engine synthesises.
package com.baidu.tts.client;

/**
 * Only ONLINE exists here; the SDK's enum also has MIX.
 */
public enum TtsMode {
    ONLINE
}
