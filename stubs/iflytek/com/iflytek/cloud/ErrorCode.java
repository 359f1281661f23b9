/*
 * Stand-in for the speech SDK (com.iflytek.cloud, served by no registry here; it stands for a
 * cloud service, a microphone and a speaker): only the members that the app calls.
 */
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    public static final int MSP_ERROR_NO_DATA = 10118;
    /** The recorder's failure without the RECORD_AUDIO permission. */
    public static final int ERROR_AUDIO_RECORD = 20006;
}
