/*
 * Pads a non-negative integer with leading zeros to at least three digits.
 */
package util;

/**
 * 特定帮助类，用于设置
 */
public class HelpUtil {

	/**
	 * 数字转换为字符串，一位数前补两个0，两位数前补一个0，其余直接转换为字符串
	 */
	public static String numConvert(int num) {
		// numInt counts tens: 7 gives 0 and becomes "007", 42 gives 4 and becomes "042", 123 gives
		// 12 and stays "123".
		int numInt = num / 10;
		String numCon = null;
		if (numInt >= 0 && numInt < 1) {
			numCon = "00" + String.valueOf(num);
		} else if (numInt >= 1 && numInt < 10) {
			numCon = "0" + String.valueOf(num);
		} else {
			numCon = String.valueOf(num);
		}
		return numCon;
	}
}
