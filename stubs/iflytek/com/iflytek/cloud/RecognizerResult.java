/*
 * Stand-in for the speech SDK (com.iflytek.cloud, served by no registry here; it stands for a
 * cloud service, a microphone and a speaker): only the members that the app calls.
 */
package com.iflytek.cloud;

/** One piece of dictation: the SDK's JSON form of the words heard. */
public class RecognizerResult {
    private final String json;

    public RecognizerResult(String json) {
        this.json = json;
    }

    public String getResultString() {
        return json;
    }
}
