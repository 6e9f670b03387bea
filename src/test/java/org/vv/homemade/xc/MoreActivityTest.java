/*
 * Tests MoreActivity's entry grid, banner and badges. It fakes installed packages to check whether
 * a tapped entry launches an app, opens the market or closes the screen.
 */
package org.vv.homemade.xc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.baidu.mobads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {
	private MoreActivity activity;
	private GridView gv;

	private void start() throws InterruptedException {
		activity = Robolectric.setupActivity(MoreActivity.class);
		gv = (GridView) activity.findViewById(R.id.gv_more);
		// Waits for the grid to finish loading its 32 entries.
		Background.await(() -> gv.getAdapter().getCount() == 32);
	}

	/**
	 * Builds a fresh cell and reads the bottom-right pixel of its first child's image, where the
	 * badge colour is drawn.
	 */
	private int badge(int position) {
		ListAdapter adapter = gv.getAdapter();
		ViewGroup cell = (ViewGroup) adapter.getView(position, null, gv);
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) cell.getChildAt(0)).getDrawable()).getBitmap();
		return bitmap.getPixel(bitmap.getWidth() - 1, bitmap.getHeight() - 1);
	}

	@Test
	public void showsTheBannerAndEveryEntryWithItsBadge() throws InterruptedException {
		start();
		ViewGroup adLayout = (ViewGroup) activity.findViewById(R.id.ll_ad).findViewById(R.id.ad_layout);
		assertTrue(adLayout.getChildAt(0) instanceof AdView);
		// 第 11 项是本应用，已安装；第 0 项未安装
		assertEquals(0xFF00A000, badge(11));
		assertEquals(0xFFC80000, badge(0));
	}

	@Test
	public void entriesOpenTheAppTheMarketOrCloseTheScreen() throws InterruptedException {
		start();
		PackageInfo info = new PackageInfo();
		info.packageName = "org.vv.homemade.bz";
		// Registering the package makes entry 2 count as installed, so tapping it launches that
		// app's activity.
		shadowOf(activity.getPackageManager()).installPackage(info);
		gv.performItemClick(null, 2, 2);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("org.vv.homemade.bz.WelcomeActivity", intent.getComponent().getClassName());
		// Entry 0 is not installed, so tapping it opens its market page.
		gv.performItemClick(null, 0, 0);
		assertEquals("market://details?id=org.vv.homemade.bj.snacks", shadowOf(activity).getNextStartedActivity().getDataString());
		// Entry 11 is this app itself; tapping it just closes the screen.
		gv.performItemClick(null, 11, 11);
		assertTrue(activity.isFinishing());

		// A new activity is needed because the previous one is already finishing.
		start();
		activity.findViewById(R.id.btn_back).performClick();
		assertTrue(activity.isFinishing());
	}
}
