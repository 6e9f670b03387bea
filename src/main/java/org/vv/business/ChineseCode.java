/*
 * Reports whether the default locale's country is mainland China and converts simplified Chinese
 * text to traditional through opencc4j.
 */
package org.vv.business;

import java.util.Locale;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

/**
 * 简繁转换
 */
public class ChineseCode {
	/**
	 * @return 当前地区是否为中国大陆
	 */
	public static boolean isCN() {
		// Only the country part counts: any locale whose country is CN passes, whatever its
		// language.
		return "CN".equals(Locale.getDefault().getCountry());
	}
	
	/**
	 * 简体转繁体
	 */
	public static String toLong(String str) {
		return ZhConverterUtil.toTraditional(str);
	}
}
