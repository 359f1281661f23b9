/*
 * Stand-in for the speech SDK (com.iflytek.cloud, served by no registry here; it stands for a
 * cloud service, a microphone and a speaker): only the members that the app calls.
 */
package com.iflytek.cloud;

public interface LexiconListener {
    void onLexiconUpdated(String lexiconId, SpeechError error);
}
