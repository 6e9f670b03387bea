package org.vv.business;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;

import org.vv.homemade.xc.R;

public class BaiduBanner {
	private static final String TAG = "BaiduBannerAD";
	private AdView adView;
	
	/**
	 * Inflates the ad layout into the view with id ll_ad and adds a new AdView to its ad_layout
	 * container.
	 */
	public BaiduBanner(Activity activity, String adPlaceId) {
		AdSettings.setKey(new String[]{"baidu", "中国"});
		
		adView = new AdView(activity, adPlaceId); // 新建广告View
		LayoutInflater inflater = activity.getLayoutInflater();
	    View adLayout = inflater.inflate(R.layout.ad,
	        (ViewGroup) activity.findViewById(R.id.ll_ad));
	    LinearLayout container = (LinearLayout) adLayout
	        .findViewById(R.id.ad_layout);
	    container.addView(adView);
	}
}
