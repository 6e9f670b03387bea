/*
 * Opens ViewActivity with a hand-built recipe in simplified characters and checks the converted
 * title, content and step order. It also checks that the favourite button stores the displayed
 * title.
 */
package org.vv.homemade.xc;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.vv.business.VVSharedPreferences;
import org.vv.vo.Menu;
import org.vv.vo.Step;

@RunWith(RobolectricTestRunner.class)
public class ViewActivityTest {
	@Test
	public void showsTheRecipeInOrderAndAddsItToTheFavourites() {
		Menu menu = new Menu();
		// Simplified input; the checks below expect traditional text, since the test locale is not
		// mainland China.
		menu.setTitle("剁椒鱼头");
		menu.setContent("主料：鳙鱼头");
		menu.setbImgName("djyt_l.png");
		menu.setSteps(Arrays.asList(new Step(1, "鱼头洗净", "djyt_1.png"), new Step(2, "大火蒸", "djyt_2.png")));
		Intent intent = new Intent().putExtra("menu", menu);
		// The Menu goes in as a serializable extra under the key the activity reads.
		ViewActivity activity = Robolectric.buildActivity(ViewActivity.class, intent).setup().get();

		assertEquals("剁椒魚頭", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("主料：鱅魚頭", ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());
		LinearLayout llSteps = (LinearLayout) activity.findViewById(R.id.ll_steps);
		// Steps are added right after tv_content in the same layout, so the first step text is the
		// next child.
		int first = llSteps.indexOfChild(activity.findViewById(R.id.tv_content)) + 1;
		assertEquals("1. 魚頭洗淨", ((TextView) llSteps.getChildAt(first)).getText().toString());
		// Steps are two apart because each step text is followed by its image view.
		assertEquals("2. 大火蒸", ((TextView) llSteps.getChildAt(first + 2)).getText().toString());

		activity.findViewById(R.id.btn_favorite).performClick();
		// The stored key is the traditional title, not the simplified one put in the Menu.
		assertEquals(Set.of("剁椒魚頭"), new VVSharedPreferences("favorite").getStringSet(activity));
	}
}
