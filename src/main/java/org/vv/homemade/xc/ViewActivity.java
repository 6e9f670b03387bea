/*
 * Shows one recipe passed in the intent under the extra key menu: title, content, large image and
 * then each step's text and image. Every displayed string passes through show, so outside mainland
 * China the screen is in traditional characters. The favourite button stores the displayed title,
 * not the original one.
 */
package org.vv.homemade.xc;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Collections;

import org.vv.business.ChineseCode;
import org.vv.business.VVSharedPreferences;
import org.vv.vo.Menu;
import org.vv.vo.Step;

/**
 * 菜谱详情
 */
public class ViewActivity extends Activity {
	Menu menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view);
		// A missing extra gives null here and the next line fails, so callers must always put a
		// Menu.
		menu = (Menu) getIntent().getSerializableExtra("menu");
		final String title = show(menu.getTitle());
		((TextView) findViewById(R.id.tv_name)).setText(title);
		((TextView) findViewById(R.id.tv_content)).setText(show(menu.getContent()));
		((SimpleDraweeView) findViewById(R.id.iv)).setImageURI(Uri.parse("asset:///logo/" + menu.getbImgName()));
		
		LinearLayout llSteps = (LinearLayout) findViewById(R.id.ll_steps);
		// Converts 150 dp to pixels; at density 2.0 each step image is 300 px tall.
		int imgHeight = (int) (150 * getResources().getDisplayMetrics().density);
		// Adds text then image for each step, so the layout's children alternate text, image,
		// text, image.
		for (Step step : menu.getSteps()) {
			TextView tvStep = new TextView(this);
			tvStep.setText(step.getId() + ". " + show(step.getIntro()));
			llSteps.addView(tvStep);
			SimpleDraweeView ivStep = new SimpleDraweeView(this);
			ivStep.setImageURI(Uri.parse("asset:///logo/" + step.getImgName()));
			llSteps.addView(ivStep, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgHeight));
		}
		
		// Stores the title as converted by show, so on a non-mainland device a simplified title is
		// saved in traditional form.
		findViewById(R.id.btn_favorite).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 以显示的标题为键，FavoriteActivity 按此查找和删除
				new VVSharedPreferences("favorite").putStringSet(ViewActivity.this, Collections.singleton(title));
				Toast.makeText(ViewActivity.this, "已收藏", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * 非大陆地区显示繁体
	 */
	private String show(String str) {
		// Unlike the grid adapter there is no flag here: outside mainland China conversion always
		// happens.
		return ChineseCode.isCN() ? str : ChineseCode.toLong(str);
	}
}
