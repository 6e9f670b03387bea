/*
 * Fills grid cells with a caption and an image read from assets/logo. Each cell's caption is
 * converted to traditional when the convert flag is set and the locale is not mainland China. An
 * image not yet cached is decoded on a new background thread. The result is then handed to the UI
 * thread, which caches it and sets it on whichever cell still carries that image's name as its
 * tag.
 */
package org.vv.homemade.async;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.vv.business.ChineseCode;
import org.vv.homemade.xc.R;

/**
 * 图文网格适配器，图片在后台线程从 assets/logo 读取
 */
public class ImageAndTextListAdapter extends ArrayAdapter<ImageAndText> {
	private Activity activity;
	private GridView gridView;
	private boolean convert;// 非大陆地区是否转为繁体显示
	private int layoutId;
	private Map<String, Bitmap> cache = new HashMap<String, Bitmap>();// 已读取的图片，只在主线程访问

	public ImageAndTextListAdapter(Activity activity, List<ImageAndText> imageAndTexts, GridView gridView, boolean convert, int layoutId) {
		super(activity, 0, imageAndTexts);
		this.activity = activity;
		this.gridView = gridView;
		this.convert = convert;
		this.layoutId = layoutId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(layoutId, parent, false);
		}
		ImageAndText imageAndText = getItem(position);
		TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
		String text = imageAndText.getText();
		// Both conditions must hold, so with convert false mainland-style simplified text is shown
		// everywhere.
		tvName.setText(convert && !ChineseCode.isCN() ? ChineseCode.toLong(text) : text);
		
		final String imageName = imageAndText.getImageName();
		ImageView iv = (ImageView) convertView.findViewById(R.id.iv);
		// 以图片名为标记，加载完成时只设置到仍显示该图片的格子
		iv.setTag(imageName);
		// A failed load is cached as null too, so that image name is not retried and its cells
		// stay blank.
		if (cache.containsKey(imageName)) {
			iv.setImageBitmap(cache.get(imageName));
			return convertView;
		}
		// Recycled views still hold the previous item's bitmap; clearing it avoids showing the
		// wrong picture until loading ends.
		iv.setImageDrawable(null);
		// No in-flight tracking: two getView calls for the same uncached name before the first
		// load finishes start two threads.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					InputStream in = activity.getAssets().open("logo/" + imageName);
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				final Bitmap result = bitmap;
				// The cache is only read and written on the UI thread, which is why a plain
				// HashMap is enough.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						cache.put(imageName, result);
						// Looks the cell up again by tag instead of capturing iv, because iv may
						// since have been recycled for another item; a cell scrolled away is not
						// found and is skipped.
						ImageView imageView = (ImageView) gridView.findViewWithTag(imageName);
						if (imageView != null) {
							imageView.setImageBitmap(result);
						}
					}
				});
			}
		}).start();
		return convertView;
	}
}
