/*
 * Reduces a string to pinyin initials through pinyin4j. For example, 北京 becomes bj, while
 * characters without pinyin, such as digits, stay as they are.
 */
package com.veldaza.android.util;

import net.sourceforge.pinyin4j.PinyinHelper;

public class PinyinInitials {
	
	/** 每个汉字取其第一个拼音的首字母，其他字符原样保留 */
	public static String toInitials(String hanziString) {
		String result = "";
		for (int i = 0; i < hanziString.length(); i++) {
			char c = hanziString.charAt(i);
			String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
			if (pinyin != null) {
				result += pinyin[0].charAt(0);
			} else {
				result += c;
			}
		}
		return result;
	}
	
}
