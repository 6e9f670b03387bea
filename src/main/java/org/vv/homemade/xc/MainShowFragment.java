/*
 * Shows one recipe's thumbnail and title; tapping the image opens ViewActivity with the full Menu.
 * newInstance stores the Menu in the fragment arguments and onCreate reads it back, so the recipe
 * survives the system recreating the fragment.
 */
package org.vv.homemade.xc;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import org.vv.business.ChineseCode;
import org.vv.vo.Menu;

public class MainShowFragment extends Fragment{
	private Menu menu;
	
	public static MainShowFragment newInstance(Menu menu){
		MainShowFragment fragment = new MainShowFragment();
		Bundle bundle = new Bundle();
		// putSerializable needs Menu to be Serializable, and the key "menu" must match the read in
		// onCreate.
		bundle.putSerializable("menu", menu);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		menu = (Menu) getArguments().getSerializable("menu");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main_show, container, false);
		SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.iv);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_name);
		simpleDraweeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ViewActivity.class);
				intent.putExtra("menu", menu);
				startActivity(intent);
			}
		});
		// Under the CN setting the title is shown as stored; otherwise it is passed through
		// ChineseCode.toLong.
		if (ChineseCode.isCN()) {
			tvTitle.setText(menu.getTitle());
		} else {
			tvTitle.setText(ChineseCode.toLong(menu.getTitle()));
		}
		
		// The asset: scheme makes Fresco load from the APK's assets/logo folder. Fresco must
		// already be initialized, as MyApplication does.
		Uri uri = Uri.parse("asset:///logo/" + menu.getsImgName());
		simpleDraweeView.setImageURI(uri);
		return view;
	}
}
