/*
 * Stand-in for the speech SDK (com.iflytek.cloud, served by no registry here; it stands for a
 * cloud service, a microphone and a speaker): only the members that the app calls.
 */
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Says nothing aloud: keeps the last text it was asked to say and the voice it was given. */
public class SpeechSynthesizer {
    private static String lastText;
    private static Map<String, String> lastParameters = new HashMap<>();
    private final Map<String, String> parameters = new HashMap<>();

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        if (listener != null) {
            listener.onInit(ErrorCode.SUCCESS);
        }
        return new SpeechSynthesizer();
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        lastText = text;
        lastParameters = new HashMap<>(parameters);
        listener.onSpeakBegin();
        listener.onCompleted(null);
        return ErrorCode.SUCCESS;
    }

    /** The last text spoken, for a test or a run to read. */
    public static String lastText() {
        return lastText;
    }

    /** A parameter (voice_name, speed, volume ...) that the last text was spoken with. */
    public static String lastParameter(String key) {
        return lastParameters.get(key);
    }
}
