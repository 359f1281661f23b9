/*
 * A single process-wide instance holds a status value and one listener, and every setVar call
 * reports the new value to that listener.
 */
package util;

/**
 * 设置消息改变的监听器，主要是用于监听是否发消息成功等
 */
public class HumanMessageChange {
	private static HumanMessageChange varInstance;
	private int var;
	private BroadListener broadListener;

	private HumanMessageChange() {
	}

	/**
	 * The instance is created on the first call, and later calls return the same object.
	 */
	public static HumanMessageChange getInstance() {
		if (varInstance == null) {
			varInstance = new HumanMessageChange();
		}
		return varInstance;
	}

	public void setBroadListener(BroadListener broadListener) {
		// Each call replaces the previous listener, so only the most recent one is notified.
		this.broadListener = broadListener;
	}

	public int getVar() {
		return var;
	}

	public void setVar(int var) {
		this.var = var;
		if (broadListener != null) {
			// Only 1 counts as success. Any other value calls onFail with a fixed message.
			if (var == 1) {
				broadListener.onSuccess();
			} else {
				broadListener.onFail("收到失败回复");
			}
		}

	}
}
