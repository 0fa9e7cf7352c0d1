/*
 * Checks the form of a resident ID number: either 15 digits, or 18 characters whose last one is
 * the weighted-sum check code.
 */
package com.qualatec.twgame.tools;

/**
 * 身份证号码校验.
 */
public class IDCardUtil {

	// GB 11643 前17位的加权因子
	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

	// 加权和除以11的余数对应的校验码
	private static final String CHECK_CODES = "10X98765432";

	/**
	 * 15位数字,或17位数字加正确的校验码.
	 */
	public static boolean isValid(String number) {
		if (number == null) {
			return false;
		}
		if (number.length() == 15) {
			return number.matches("\\d{15}");
		}
		if (number.length() != 18 || !number.substring(0, 17).matches("\\d{17}")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (number.charAt(i) - '0') * WEIGHTS[i];
		}
		// For 11010519491231002X the weighted sum is 167, and 167 % 11 = 2, which selects 'X'.
		// toUpperCase lets a lowercase 'x' pass.
		return Character.toUpperCase(number.charAt(17)) == CHECK_CODES.charAt(sum % 11);
	}

}
