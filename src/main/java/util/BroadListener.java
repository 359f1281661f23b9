/*
 * Callback for a message result: success, or failure with a message.
 */
package util;

/**
 * 消息回传结果的监听器
 */
public interface BroadListener {
    void onSuccess();

    void onFail(String message);
}
