/*
 * Stand-in for the speech SDK (com.iflytek.cloud, served by no registry here; it stands for a
 * cloud service, a microphone and a speaker): only the members that the app calls.
 */
package com.iflytek.cloud;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Hears what {@link #queueUtterance} queued (a test's or a run's words, standing for a person
 * speaking), one utterance per startListening.
 */
public class SpeechRecognizer {
    private static final Queue<String> utterances = new ArrayDeque<>();
    private final Context context;
    private RecognizerListener listener;
    private String[] words;

    private SpeechRecognizer(Context context) {
        this.context = context;
    }

    /** Queues words (space-separated) that the next startListening hears. */
    public static synchronized void queueUtterance(String words) {
        utterances.add(words);
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        listener.onInit(ErrorCode.SUCCESS);
        return new SpeechRecognizer(context);
    }

    /** Dictation here hears the queued words whatever the settings. */
    public boolean setParameter(String key, String value) {
        return true;
    }

    public int updateLexicon(String lexiconName, String lexiconContent, LexiconListener listener) {
        listener.onLexiconUpdated(lexiconName, null);
        return ErrorCode.SUCCESS;
    }

    public int startListening(RecognizerListener listener) {
        String heard;
        synchronized (SpeechRecognizer.class) {
            heard = utterances.poll();
        }
        // without the microphone the words said are lost
        if (context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            listener.onError(new SpeechError(ErrorCode.ERROR_AUDIO_RECORD));
            return ErrorCode.ERROR_AUDIO_RECORD;
        }
        this.listener = listener;
        words = heard == null ? null : heard.trim().split("\\s+");
        if (words != null) {
            listener.onBeginOfSpeech();
            for (String word : words) {
                listener.onVolumeChanged(Math.min(30, 4 * word.codePointCount(0, word.length())), new byte[0]);
            }
        }
        return ErrorCode.SUCCESS;
    }

    public void stopListening() {
        if (listener == null) {
            return;
        }
        RecognizerListener heard = listener;
        listener = null;
        heard.onEndOfSpeech();
        if (words == null) {
            heard.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA));
            return;
        }
        for (int i = 0; i < words.length; i++) {
            String json = "{\"ws\":[{\"cw\":[{\"w\":\"" + words[i].replace("\\", "\\\\").replace("\"", "\\\"") + "\"}]}]}";
            heard.onResult(new RecognizerResult(json), i == words.length - 1);
        }
    }
}
