/*
 * Starts MainActivity the way a launcher would and checks the pager's page count, its titles in
 * traditional form and the two buttons. It also checks that tapping a page's image opens that
 * recipe with its steps.
 */
package org.vv.homemade.xc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.vv.vo.Menu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void pagesThroughEveryRecipeAndOpensTheOtherScreens() {
		// 像桌面一样从启动入口打开
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("org.vv.homemade.xc");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		// setup runs the activity through create, start and resume, so the pager is populated.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		ViewPager vp = (ViewPager) activity.findViewById(R.id.vp);
		// The bundled index holds three recipes.
		assertEquals(3, vp.getAdapter().getCount());
		Set<String> titles = new HashSet<String>();
		for (int page = 0; page < 3; ++page) {
			// Selecting each page and idling lets the pager create the fragments around it, so all
			// titles are seen.
			vp.setCurrentItem(page);
			shadowOf(Looper.getMainLooper()).idle();
			// Pager children include neighbouring pages, so titles are collected into a set rather
			// than by position.
			for (int i = 0; i < vp.getChildCount(); ++i) {
				titles.add(((TextView) vp.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
			}
		}
		// 测试环境不是大陆地区，标题显示为繁体
		assertEquals(Set.of("剁椒魚頭", "辣椒炒肉", "毛氏紅燒肉"), titles);

		// Each button only starts an activity; the started intent is read back to check its
		// target.
		activity.findViewById(R.id.btn_favorite).performClick();
		assertEquals(FavoriteActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.btn_more).performClick();
		assertEquals(MoreActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tappingAPageImageOpensThatRecipe() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ViewPager vp = (ViewPager) activity.findViewById(R.id.vp);
		vp.setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		View page = null;
		// The page is found by title because the pager's child order need not follow page order.
		for (int i = 0; i < vp.getChildCount(); ++i) {
			if ("辣椒炒肉".equals(((TextView) vp.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
				page = vp.getChildAt(i);
			}
		}
		// performClick returns true only if a click listener was set on the image.
		assertTrue(page.findViewById(R.id.iv).performClick());
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ViewActivity.class.getName(), intent.getComponent().getClassName());
		Menu menu = (Menu) intent.getSerializableExtra("menu");
		assertEquals("辣椒炒肉", menu.getTitle());
		// The step count is read from the menu passed in the intent.
		assertEquals(3, menu.getSteps().size());
	}
}
