/*
 * Shows the home page: a banner image, a large order button and three smaller service buttons,
 * each sized from the screen's pixel dimensions. onCreateView inflates the layout, looks up the
 * views and caps their sizes. It then attaches click listeners through InitButtons and
 * InitImageButtons, which must run after the view fields are assigned. Every button starts its
 * target activity for a result, with request code 0, through one shared Intent field.
 */
package com.example.administrator.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.example.administrator.Activity.ADJFActivity;
import com.example.administrator.Activity.AJJFActivity;
import com.example.administrator.Activity.FWFWActivity2;
import com.example.administrator.Activity.OrderingActivity;
import com.example.administrator.Activity.R;

public class MainFragment extends Fragment{
	
	//实例化主界面的图片变化、各种功能的按钮
	public static MainFragment staticInstance = null;
	ImageView ShouYeImageView;
	private ImageButton ImageButtonLJXD,ImageButtonAJJF,ImageButtonADJF,ImageButtonFWFW;
	/**
	 * Shared by all four listeners. Each click rewrites the target class with setClass before
	 * launching, so no earlier target carries over.
	 */
	Intent intent = new Intent();
	
	/**
	 * Each call builds a new fragment and overwrites the static reference, so staticInstance
	 * points at the most recently created one.
	 */
	public static MainFragment getInstance() {
		staticInstance = new MainFragment();
		return staticInstance;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
		final View view = inflater.inflate(R.layout.fragment_main,container, false);
		ShouYeImageView=(ImageView) view.findViewById(R.id.ShouYeImageView1);
		//获取屏幕的尺寸
		DisplayMetrics displaysMetrics = new DisplayMetrics();
		// Fills in the pixel size of the default display, which the lines below use to scale the
		// images.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaysMetrics);
		//实例化主界面的图片
		ShouYeImageView.setAdjustViewBounds(true);
		// The max height only takes effect because adjustViewBounds is true. It is a quarter of
		// the screen height, so a 1920 px tall screen gives 480 px.
		ShouYeImageView.setMaxHeight(displaysMetrics.heightPixels/4);
		//立即洗涤
		ImageButtonLJXD=(ImageButton) view.findViewById(R.id.ShouYeImageButton);
		ImageButtonLJXD.setAdjustViewBounds(true);
		// Half the height minus a tenth of it: for 1920 px that is 960 - 192 = 768 px, with
		// integer division dropping any fraction.
		ImageButtonLJXD.setMaxHeight(displaysMetrics.heightPixels/2-displaysMetrics.heightPixels/10);
		//按件计费
		ImageButtonAJJF=(ImageButton) view.findViewById(R.id.ShouYeImageButton1);
		//按洗涤熨烫
		ImageButtonADJF=(ImageButton) view.findViewById(R.id.ShouYeImageButton2);
		//附近服务
		ImageButtonFWFW=(ImageButton) view.findViewById(R.id.ShouYeImageButton3);
		//设置3个小图标的宽高
		ImageButtonAJJF.setAdjustViewBounds(true);
		// Each small button is capped at a quarter of the screen width, so a 1080 px wide screen
		// gives 270 px.
		ImageButtonAJJF.setMaxWidth(displaysMetrics.widthPixels/4);
		ImageButtonADJF.setAdjustViewBounds(true);
		ImageButtonADJF.setMaxWidth(displaysMetrics.widthPixels/4);
		ImageButtonFWFW.setAdjustViewBounds(true);
		ImageButtonFWFW.setMaxWidth(displaysMetrics.widthPixels/4);
		//初始化主界面各按钮
		InitButtons(view);
		InitImageButtons(view);
		return view;
	}
	public void InitButtons(View view){//显示主界面各种服务按钮
		ImageButtonAJJF.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				intent.setClass(getActivity(),AJJFActivity.class);
				// Launching from the fragment, not the activity, routes the result back to this
				// fragment's onActivityResult.
				MainFragment.this.startActivityForResult(intent, 0);
			}
		});
	    ImageButtonADJF.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				intent.setClass(getActivity(),ADJFActivity.class);
				MainFragment.this.startActivityForResult(intent, 0);
			}
		});
	    ImageButtonFWFW.setOnClickListener(new View.OnClickListener(){ //附件服务点界面
			@Override
			public void onClick(View v) {
				intent.setClass(getActivity(), FWFWActivity2.class);
				MainFragment.this.startActivityForResult(intent, 0);
			}
		});
	}
	
	protected  void InitImageButtons(final View view){//立即洗衣按钮
		ImageButtonLJXD.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {//跳转至下单界面
				intent.setClass(getActivity(), OrderingActivity.class);
				MainFragment.this.startActivityForResult(intent, 0);
			}
		});
	}
}
