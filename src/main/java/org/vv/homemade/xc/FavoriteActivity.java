/*
 * Shows the favourite recipes as a grid. A worker thread reads the "favorite" preference set and
 * picks the matching cake elements from the bundled index.xml into Menu and ImageAndText lists. It
 * hands those lists to the main thread, then messages the handler to rebuild the adapter. Tapping
 * an item opens ViewActivity with its Menu; long-pressing removes it from favourites and runs the
 * same load again. The fields menus and imageAndTexts are assigned only on the main thread, so
 * code there sees either the old list or the new one, never one still being filled.
 */
package org.vv.homemade.xc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.vv.business.BaiduBanner;
import org.vv.business.ChineseCode;
import org.vv.business.VVSharedPreferences;
import org.vv.homemade.async.ImageAndText;
import org.vv.homemade.async.ImageAndTextListAdapter;
import org.vv.vo.Menu;
import org.vv.vo.Step;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 收藏目录
 * 
 */
public class FavoriteActivity extends Activity{
	GridView gvCatelog;
	List<Menu> menus;
	List<ImageAndText> imageAndTexts = new ArrayList<ImageAndText>();
	ProgressDialog progressDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorite);
		/*
		 * 得到当前时间的毫秒 
		 * 2018.1.22号之后才显示广告
		 */
		if (System.currentTimeMillis() > 1516606359393L) {
			new BaiduBanner(this, "2073119");
		}
		
		gvCatelog = (GridView) findViewById(R.id.gv_catelog);
		gvCatelog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// menus is null until the first load is swapped in. The adapter is set only after
				// that swap, so the grid has no items before then and no click can reach this
				// line.
				Menu menu = menus.get(position);
				Intent intent = new Intent(FavoriteActivity.this, ViewActivity.class);
				intent.putExtra("menu", menu);
				startActivity(intent);
			}
		});
		gvCatelog.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The key removed must match the form that was stored. Outside the CN setting,
				// favourites are kept as ChineseCode.toLong of the title, the same form loadData
				// tests with set.contains.
				String title = null;
				if (!ChineseCode.isCN()) {
					title = ChineseCode.toLong(menus.get(position).getTitle());
				} else {
					title = menus.get(position).getTitle();
				}
				VVSharedPreferences vvSharedPreferences = new VVSharedPreferences("favorite");
				vvSharedPreferences.remove(FavoriteActivity.this, title);
				
				// Reloading on a new thread keeps XML parsing off the main thread. The grid is
				// rebuilt when UPDATE_DATA arrives.
				new Thread(new Runnable() {
					@Override
					public void run() {
						loadData();
						handler.sendEmptyMessage(UPDATE_DATA);
					}
				}).start();
				
				// Returning true consumes the long press, so the same touch does not also open the
				// recipe.
				return true;
			}
		});
		// The spinner stays until the first UPDATE_DATA dismisses it. Touches outside it do not
		// close it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage("正在加载目录...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();

		new Thread(new Runnable() {
			@Override
			public void run() {
				loadData();
				handler.sendEmptyMessage(UPDATE_DATA);
			}
		}).start();
	}
	
	/**
	 * 加载数据
	 */
	private void loadData() {
		// 在本线程装入新列表，主线程显示的列表不动
		final List<Menu> menus = new ArrayList<Menu>();//List的初始化
		final List<ImageAndText> imageAndTexts = new ArrayList<ImageAndText>();
		
		VVSharedPreferences vvSharedPreferences = new VVSharedPreferences("favorite");
		Set<String> set = vvSharedPreferences.getStringSet(this);
		// getStringSet returns an empty set rather than null. With no favourites, both new lists
		// stay empty and the grid is cleared.
		if (set != null) {
			if (set.size() > 0) {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				DocumentBuilder builder;
				Document doc = null;
				try {
					builder = factory.newDocumentBuilder();
					// index.xml is read from the classpath, not from assets, and each call parses
					// the whole file again.
					InputStream in = getClass().getClassLoader().getResourceAsStream("org/vv/data/index.xml");
					doc = builder.parse(in);
					in.close();
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (SAXException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Every cake element is tested in document order, so the grid follows file order,
				// not the order in which favourites were added.
				NodeList nodeList = doc.getElementsByTagName("cake");
				int count = nodeList.getLength();
				// The two branches differ only in text form. Outside CN, the title, content and
				// step text are passed through ChineseCode.toLong before matching and storing.
				if (!ChineseCode.isCN()) {
					for (int i=0; i<count; ++i) {
						Element ele = (Element) nodeList.item(i);
						String title = ele.getAttribute("title");
						if(set.contains(ChineseCode.toLong(title))){
							String sImgName = ele.getAttribute("s_img");
							String bImgName = ele.getAttribute("l_img");
							String content = ele.getElementsByTagName("menu").item(0).getTextContent();
							
							Menu menu = new Menu();
							menu.setTitle(ChineseCode.toLong(title));
							menu.setbImgName(bImgName);
							menu.setContent(ChineseCode.toLong(content));
							menu.setsImgName(sImgName);
							
							// The grid cell gets the title as written in the XML, while the Menu
							// passed to ViewActivity carries the converted title.
							ImageAndText imageAndText = new ImageAndText(sImgName, title);//title是String
							imageAndTexts.add(imageAndText);
							
							// get all step
							List<Step> l = new ArrayList<Step>();
							NodeList stepNodeList = ele.getElementsByTagName("step");
							int stepCount = stepNodeList.getLength();
							for (int j=0; j<stepCount; ++j) {
								Element stepEle = (Element) stepNodeList.item(j);
								// Step ids must be decimal integers. A missing or non-numeric id
								// attribute makes parseInt throw NumberFormatException, which is
								// not caught here.
								int id = Integer.parseInt(stepEle.getAttribute("id"));
								String intro = stepEle.getAttribute("c");
								String imgName = stepEle.getAttribute("img");
								Step step = new Step(id, ChineseCode.toLong(intro), imgName);
								l.add(step);
							}
							menu.setSteps(l);
							menus.add(menu);
						}
					}
				} else {
					for (int i=0; i<count; ++i) {
						Element ele = (Element) nodeList.item(i);
						String title = ele.getAttribute("title");
						if(set.contains(title)){
							String sImgName = ele.getAttribute("s_img");
							String bImgName = ele.getAttribute("l_img");
							String content = ele.getElementsByTagName("menu").item(0).getTextContent();
							
							Menu menu = new Menu();
							menu.setTitle(title);
							menu.setbImgName(bImgName);
							menu.setContent(content);
							menu.setsImgName(sImgName);
							
							ImageAndText imageAndText = new ImageAndText(sImgName, title);
							imageAndTexts.add(imageAndText);
							
							// get all step
							List<Step> l = new ArrayList<Step>();
							NodeList stepNodeList = ele.getElementsByTagName("step");
							int stepCount = stepNodeList.getLength();
							for (int j=0; j<stepCount; ++j) {
								Element stepEle = (Element) stepNodeList.item(j);
								int id = Integer.parseInt(stepEle.getAttribute("id"));
								String intro = stepEle.getAttribute("c");
								String imgName = stepEle.getAttribute("img");
								Step step = new Step(id, intro, imgName);
								l.add(step);
							}
							menu.setSteps(l);
							menus.add(menu);
						}
					}
				}
			}
		}
		// 换上新列表在主线程进行，排在随后的 UPDATE_DATA 之前
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				FavoriteActivity.this.menus = menus;
				FavoriteActivity.this.imageAndTexts = imageAndTexts;
			}
		});
	}
	
	private static final int UPDATE_DATA = 4097;
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what) {
				case UPDATE_DATA: {
					// Dismiss only when showing, because reloads after a long press also send
					// UPDATE_DATA once the dialog is gone.
					if (progressDialog != null) {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}
					// A new adapter is set each time because loadData put in a new imageAndTexts.
					ImageAndTextListAdapter adapter = new ImageAndTextListAdapter(FavoriteActivity.this, imageAndTexts, gvCatelog, true, R.layout.gv_item);
					gvCatelog.setAdapter(adapter);
					break;
				}
			}
		}
	};
	
	/**
	 * 根据手机的分辨率 从 dip 的单位 转成为 像素(px) 
	 */
	public int dip2px(float dpValue) {
		// Adding 0.5 before the int cast rounds to the nearest pixel. At density 1.5, 15 dp gives
		// 22.5 + 0.5 = 23 px.
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率 从 像素(Px)的单位 转成为 dp 
	 */
	public int px2dip(float pxValue) {
		// Same rounding in reverse: 23 px at density 1.5 is 15.33 + 0.5, cast to 15 dp.
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
}
