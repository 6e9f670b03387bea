package com.baidu.mobads;

/**
 * 替身：百度广告 SDK 不在公开仓库中，此类只保存关键词，不联网。
 */
public class AdSettings {
	private static String[] keys;

	public static void setKey(String[] keys) {
		AdSettings.keys = keys;
	}
}
