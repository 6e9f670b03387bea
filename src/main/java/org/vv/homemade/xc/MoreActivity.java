/*
 * Lists related recipe apps in a grid, each icon stamped with an installed or not-installed badge.
 * onResume rebuilds the icon list on a worker thread, swaps it in on the main thread, then sends
 * UPDATE_DATA so the adapter redraws. Because getView checks installation each time it draws, the
 * badges refresh whenever the screen is resumed, such as after returning from the store. Tapping
 * an entry closes this screen if it is this app, launches the other app's WelcomeActivity if that
 * app is installed, or otherwise opens its store page.
 */
package org.vv.homemade.xc;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.vv.business.BaiduBanner;

/**
 * 更多<br>
 * 
 * 
 */
public class MoreActivity extends Activity {

	Button btnBack;
	GridView gvMore;
	List<Icon> icons = new ArrayList<Icon>();
	/**
	 * The adapter reads the icons field directly, so replacing the field and calling
	 * notifyDataSetChanged is enough to refresh it.
	 */
	MyAdapter adapter;
	/**
	 * Both badges are decoded in initData before the swap and the UPDATE_DATA message, so they are
	 * set by the time getView first has items to draw.
	 */
	Bitmap installBitmap;
	Bitmap noInstallBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		/*
		 * 得到当前时间的毫秒
		 * 2018.1.22号之后才显示广告
		 */
		if (System.currentTimeMillis() > 1516606359393L) {
			new BaiduBanner(this, "2073119");
		}

		btnBack = (Button) findViewById(R.id.btn_back);
		gvMore = (GridView) findViewById(R.id.gv_more);

		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		gvMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Icon icon = icons.get(position);
				String packageName = icon.getPackageName();
				String ownPackage = getPackageName();
				// getPackageName is this app's own id. Tapping its own entry just returns to the
				// previous screen.
				if (ownPackage.equals(packageName)) {
					finish();
				} else {
					boolean isInstall = checkInstall(packageName);
					if (isInstall) {
						// An explicit component is built from the package name plus
						// ".WelcomeActivity"; for example, org.vv.homemade.bz becomes
						// org.vv.homemade.bz.WelcomeActivity. The target app must declare that
						// activity and export it so that other apps can start it.
						ComponentName componentName = new ComponentName(packageName, packageName + ".WelcomeActivity");
						Intent intent = new Intent();
						intent.setComponent(componentName);
						intent.setAction(Intent.ACTION_VIEW);
						startActivity(intent);
					} else {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("market://details?id=" + packageName));
						startActivity(intent);
					}
				}
			}
		});
		adapter = new MyAdapter();
		gvMore.setAdapter(adapter);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, including the first one after onCreate, so the list is filled
		// here rather than in onCreate.
		new Thread(new Runnable() {
			@Override
			public void run() {
				initData();
				handler.sendEmptyMessage(UPDATE_DATA);
			}
		}).start();
	}

	private static final int UPDATE_DATA = 4097;
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case UPDATE_DATA:
					// Runs on the main thread, after initData's new icons list is put in.
					adapter.notifyDataSetChanged();
					break;
			}
		}
	};

	private void initData() {
		// ARGB_8888 keeps an alpha channel, so the transparent areas of a badge stay see-through
		// when it is drawn over an icon.
		BitmapFactory.Options opts = new BitmapFactory.Options();  
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;  
		opts.inPurgeable = true;  
		opts.inInputShareable = true; 
		opts.inSampleSize = 1;
		installBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_install, opts);
		noInstallBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_noinstall, opts);
		
		// cakeNames, packageNames and cakeImageIds are parallel arrays: index i of each describes
		// the same app. An entry added to one must be added to all three at the same position.
		String[] cakeNames = { 
				"北京小吃自制大全", 
				"制饼大全", 
				"包子做法大全", 
				"各式豆腐做法大全", 
				"各式面条做法大全", 
				"孕妇食谱参考手册", 
				"微波炉食谱大全", 
				"沙县小吃参考大全", 
				"爱心煲汤食谱大全", 
				"牛排做法大全", 
				"美味寿司大全", 
				"美味湘菜菜谱大全", 
				"美味火锅大全", 
				"美味营养粥谱", 
				"自制意大利面条", 
				"自制披萨大全", 
				"自制提拉米苏", 
				"自制泡菜参考手册", 
				"自制葡萄酒", 
				"自制蛋糕参考手册", 
				"自制西米露", 
				"蛋挞自制手册", 
				"补血食谱大全", 
				"秋季养生食谱大全", 
				"川菜做法大全", 
				"美味牛肉做法大全", 
				"健康营养早餐大全", 
				"鱼的做法大全", 
				"鸡肉烹饪大全", 
				"羊肉烹饪大全", 
				"南瓜饼做法大全", 
				"年夜饭菜式大全" 
		};

		String[] packageNames = {
				"org.vv.homemade.bj.snacks",
				"org.vv.homemade.bing",
				"org.vv.homemade.bz",
				"org.vv.homemade.doufu",
				"org.vv.homemade.noodles",
				"org.vv.homemade.pregnant",
				"org.vv.homemade.microwave.oven",
				"org.vv.homemade.xxxc",
				"org.vv.homemade.tang",
				"org.vv.homemade.np",
				"org.vv.homemade.sushi",
				"org.vv.homemade.xc",
				"org.vv.homemade.hg",
				"org.vv.homemade.zhou",
				"org.vv.homemade.ydlm",
				"org.vv.homemade.pisa",
				"org.vv.homemade.tiramisu",
				"org.vv.homemade.pc",
				"org.vv.homemade.wine",
				"org.vv.homemade.cake",
				"org.vv.homemade.sago",
				"org.vv.homemade.tart",
				"org.vv.homemade.bx", 
				"org.vv.menu.autumnrecipes",
				"org.vv.homemade.chuancai",
				"org.vv.homemade.beef",
				"org.vv.menu.breakfast", 
				"org.vv.menu.fish",
				"org.vv.homemade.hen",
				"org.vv.homemade.lamb",
				"org.vv.homemade.pumpkin",
				"org.vv.menu.year" 
		};

		int[] cakeImageIds = { 
				R.drawable.ic2, R.drawable.ic0, R.drawable.ic1, R.drawable.ic3, R.drawable.ic4, 
				R.drawable.ic5, R.drawable.ic6, R.drawable.ic7, R.drawable.ic8, R.drawable.ic9, 
				R.drawable.ic10, R.drawable.ic11, R.drawable.ic12, R.drawable.ic13, R.drawable.ic14, 
				R.drawable.ic15, R.drawable.ic16, R.drawable.ic17, R.drawable.ic18, R.drawable.ic19, 
				R.drawable.ic20, R.drawable.ic21, R.drawable.ic22, R.drawable.ic23, R.drawable.ic24, 
				R.drawable.ic25, R.drawable.ic26, R.drawable.ic27, R.drawable.ic28, R.drawable.ic29, 
				R.drawable.ic30, R.drawable.ic31
		};
		
		// The loop length comes from cakeNames alone. If either of the other arrays is shorter,
		// the loop throws ArrayIndexOutOfBoundsException.
		int length = cakeNames.length;
		// 在本线程装入新列表，主线程显示的列表不动
		final List<Icon> icons = new ArrayList<Icon>();
		
		for (int i = 0; i < length; ++i) {
			// installed is always passed as false. The grid does not read this flag; getView asks
			// checkInstall instead.
			Icon icon = new Icon(cakeNames[i], cakeImageIds[i], false, packageNames[i]);
			icons.add(icon);
		}
		// 换上新列表在主线程进行，排在随后的 UPDATE_DATA 之前
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MoreActivity.this.icons = icons;
			}
		});
	}

	/**
	 * 检查是否已经安装<br>
	 * @param packageName
	 * @return
	 */
	private boolean checkInstall(String packageName) {
		// getPackageInfo throws NameNotFoundException for an unknown package. The empty catch
		// leaves packageInfo null, which maps to false.
		PackageInfo packageInfo = null;
		try {
			packageInfo = getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
		}

		if (packageInfo == null) {// 没有安装
			return false;
		} else {// 已安装
			return true;
		}
	}

	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return icons.size();
		}

		@Override
		public Object getItem(int position) {
			return icons.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Icon icon = icons.get(position);

			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
			opts.inPurgeable = true;
			opts.inInputShareable = true;
			opts.inSampleSize = 1;
			// A new bitmap is decoded on every getView call. convertView is not reused, so each
			// call also builds a fresh LinearLayout.
			Bitmap tempBitmap = BitmapFactory.decodeResource(getResources(), icon.getImgId(), opts);

			// Resource bitmaps are immutable and Canvas needs a mutable one, so the badge is drawn
			// on a mutable ARGB_8888 copy.
			Bitmap bitmap = tempBitmap.copy(Bitmap.Config.ARGB_8888, true);
			Canvas canvas = new Canvas(bitmap);
			boolean isInstall = checkInstall(icon.getPackageName());
			if(isInstall) {
				// The badge's top-left corner is placed so that its bottom-right corner meets the
				// icon's. For a 96 px icon and a 32 px badge, it is drawn at (64, 64).
				canvas.drawBitmap(installBitmap, canvas.getWidth() - installBitmap.getWidth(), canvas.getHeight() - installBitmap.getHeight(), null);
			} else {
				canvas.drawBitmap(noInstallBitmap, canvas.getWidth() - noInstallBitmap.getWidth(), canvas.getHeight() - noInstallBitmap.getHeight(), null);
			}

			LinearLayout llIcon = new LinearLayout(MoreActivity.this);
			llIcon.setOrientation(LinearLayout.VERTICAL);
			llIcon.setGravity(Gravity.TOP);

			ImageView ivIcon = new ImageView(MoreActivity.this);
			ivIcon.setImageBitmap(bitmap);

			TextView tvName = new TextView(MoreActivity.this);
			tvName.setText(icon.getName());
			tvName.setTextColor(0xFF503200);
			tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tvName.setGravity(Gravity.CENTER_HORIZONTAL);
			// Two fixed lines give every name the same height, whether it wraps or not, so the
			// cells line up in rows.
			tvName.setLines(2);

			llIcon.addView(ivIcon);
			llIcon.addView(tvName);

			return llIcon;
		}
	}

	/**
	 * Plain holder for one grid entry. As an inner class, each Icon keeps a reference to its
	 * MoreActivity.
	 */
	class Icon {
		private String name;
		private int imgId;
		private boolean installed;// 是否安装
		private String packageName;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getImgId() {
			return imgId;
		}

		public void setImgId(int imgId) {
			this.imgId = imgId;
		}

		public boolean isInstalled() {
			return installed;
		}

		public void setInstalled(boolean installed) {
			this.installed = installed;
		}

		public String getPackageName() {
			return packageName;
		}

		public void setPackageName(String packageName) {
			this.packageName = packageName;
		}

		public Icon(String name, int imgId, boolean installed, String packageName) {
			this.name = name;
			this.imgId = imgId;
			this.installed = installed;
			this.packageName = packageName;
		}
	}
}
