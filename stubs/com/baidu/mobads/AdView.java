package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * 替身：百度广告 SDK 不在公开仓库中，此广告位只是一个写着“广告”的色块，不联网。
 */
public class AdView extends TextView {
	public AdView(Context context, String adPlaceId) {
		super(context);
		setText("广告 " + adPlaceId);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.GRAY);
	}
}
