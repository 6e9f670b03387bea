/*
 * Drives FavoriteActivity through its grid, background loading and handler. It seeds favourite
 * titles in preferences, waits for the adapter, then checks captions, image loading, opening a
 * recipe and removal by long click. The removal step checks that a click made while a reload has
 * finished but is not yet applied still opens the recipe that is shown.
 */
package org.vv.homemade.xc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.vv.business.VVSharedPreferences;
import org.vv.vo.Menu;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {
	/**
	 * Waits for loading to set the adapter, then checks that the progress dialog was dismissed.
	 */
	private GridView start(FavoriteActivity activity) throws InterruptedException {
		final GridView gv = (GridView) activity.findViewById(R.id.gv_catelog);
		Background.await(() -> gv.getAdapter() != null);
		assertFalse(activity.progressDialog.isShowing());
		return gv;
	}

	@Test
	public void noFavouritesGiveAnEmptyGrid() throws InterruptedException {
		FavoriteActivity activity = Robolectric.setupActivity(FavoriteActivity.class);
		assertEquals(0, start(activity).getAdapter().getCount());
	}

	@Test
	public void showsOpensAndRemovesAFavourite() throws InterruptedException {
		// Seeded before the activity starts, so the first load sees both titles.
		new VVSharedPreferences("favorite").putStringSet(RuntimeEnvironment.getApplication(), Set.of("辣椒炒肉", "毛氏紅燒肉"));
		FavoriteActivity activity = Robolectric.setupActivity(FavoriteActivity.class);
		final GridView gv = start(activity);
		assertEquals(2, gv.getAdapter().getCount());
		// Measuring and laying out makes the grid create child views to inspect and click.
		gv.measure(1000, 1000);
		gv.layout(0, 0, 1000, 1000);
		assertEquals("辣椒炒肉", ((TextView) gv.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
		final ImageView iv = (ImageView) gv.getChildAt(1).findViewById(R.id.iv);
		// Waits for the cell's image to arrive from the background thread.
		Background.await(() -> iv.getDrawable() != null);

		gv.performItemClick(gv.getChildAt(1), 1, 1);
		Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(ViewActivity.class.getName(), intent.getComponent().getClassName());
		Menu menu = (Menu) intent.getSerializableExtra("menu");
		assertEquals("毛氏紅燒肉", menu.getTitle());
		assertNotNull(menu.getSteps());

		// Long-clicking cell 0 removes that favourite and starts a reload in the background.
		gv.getOnItemLongClickListener().onItemLongClick(gv, gv.getChildAt(0), 0, 0);
		// 后台重新加载完毕（UPDATE_DATA 已发出）、主线程尚未处理时，点击仍对应所显示的格子
		while (!activity.handler.hasMessages(4097)) {
			Thread.sleep(5);
		}
		// At this moment cell 1 on screen is still the second recipe; the click must open it.
		gv.performItemClick(gv.getChildAt(1), 1, 1);
		assertEquals("毛氏紅燒肉", ((Menu) Shadows.shadowOf(activity).getNextStartedActivity().getSerializableExtra("menu")).getTitle());
		// Once the queued message runs, the grid shows only the remaining favourite.
		Background.await(() -> gv.getAdapter().getCount() == 1);
		assertEquals(Set.of("毛氏紅燒肉"), new VVSharedPreferences("favorite").getStringSet(activity));
	}
}
