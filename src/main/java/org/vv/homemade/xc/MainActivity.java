/*
 * Shows every recipe as one page of a pager, with buttons to the favourites and the more screens.
 * loadData parses the bundled recipe index into menus before the adapter is set, since the
 * adapter's page count and each page's fragment read that list. Text is kept as stored; conversion
 * is left to the screens that display it.
 */
package org.vv.homemade.xc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.vv.vo.Menu;
import org.vv.vo.Step;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 首页：逐页显示全部菜谱
 */
public class MainActivity extends FragmentActivity {
	List<Menu> menus = new ArrayList<Menu>();
	ViewPager vp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Must run before setAdapter; otherwise the pager would see an empty list.
		loadData();
		
		vp = (ViewPager) findViewById(R.id.vp);
		vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Each page gets its own fragment built from that recipe.
				return MainShowFragment.newInstance(menus.get(position));
			}

			@Override
			public int getCount() {
				return menus.size();
			}
		});
		findViewById(R.id.btn_favorite).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, FavoriteActivity.class));
			}
		});
		findViewById(R.id.btn_more).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, MoreActivity.class));
			}
		});
	}
	
	/**
	 * 加载全部菜谱，文字不转换，显示时再转换
	 */
	private void loadData() {
		try {
			// Read from the classpath rather than assets, so the file must be packaged under
			// org/vv/data.
			InputStream in = getClass().getClassLoader().getResourceAsStream("org/vv/data/index.xml");
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			in.close();
			// Each cake element is one recipe; title, small image and large image come from its
			// attributes.
			NodeList nodeList = doc.getElementsByTagName("cake");
			for (int i = 0; i < nodeList.getLength(); ++i) {
				Element ele = (Element) nodeList.item(i);
				Menu menu = new Menu();
				menu.setTitle(ele.getAttribute("title"));
				menu.setsImgName(ele.getAttribute("s_img"));
				menu.setbImgName(ele.getAttribute("l_img"));
				// Takes the text of the first nested menu element; if it is missing, item(0) is
				// null and the resulting exception ends loading.
				menu.setContent(ele.getElementsByTagName("menu").item(0).getTextContent());
				List<Step> l = new ArrayList<Step>();
				// getElementsByTagName searches all descendants, so steps nested at any depth are
				// collected in document order.
				NodeList stepNodeList = ele.getElementsByTagName("step");
				for (int j = 0; j < stepNodeList.getLength(); ++j) {
					Element stepEle = (Element) stepNodeList.item(j);
					// A non-numeric id throws NumberFormatException, which also ends loading.
					l.add(new Step(Integer.parseInt(stepEle.getAttribute("id")), stepEle.getAttribute("c"), stepEle.getAttribute("img")));
				}
				menu.setSteps(l);
				menus.add(menu);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
