/*
 * Shows three tab fragments switched by a bottom RadioGroup. FragmentTabAdapter swaps fragments
 * into R.id.FragmentTab when a radio is checked. The extra listener then gives the tab at the
 * reported index the highlight color and the other two a dimmer color. onCreate also starts a
 * version check, whose receiver onDestroy unregisters.
 */
package com.example.administrator.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.administrator.Activity.UpdateMoudel.checkupdate;
import com.example.administrator.ConstantsURL.Url;
import com.example.administrator.Fragment.MainFragment;
import com.example.administrator.Fragment.MyFragment;
import com.example.administrator.Fragment.OrderFragment;
import com.example.administrator.FragmentTabAdapter.FragmentTabAdapter;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
	Intent intent;
	RadioGroup RadioButtonGroup;
	RadioButton RadioButtonA;
	RadioButton RadioButtonB;
	RadioButton RadioButtonC;
	/**
	 * List order sets the index passed to the listener: 0 main, 1 order, 2 mine.
	 */
	private ArrayList<Fragment> FragmentsList=new ArrayList<>();
	checkupdate check=new checkupdate();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gelintab);
		//版本更新
		check.update("http://203.0.113.10:9097/APKUpdate",Url.versionName,this);
		//获取RadioGroup
		RadioButtonGroup =(RadioGroup)findViewById(R.id.FragmentRadioGroup);
		Fragment mainFragment= MainFragment.getInstance();
		Fragment orderFragment= OrderFragment.getInstance();
		Fragment myFragment= MyFragment.getInstance();
		FragmentsList.add(mainFragment);
		FragmentsList.add(orderFragment);
		FragmentsList.add(myFragment);
		//new一个FragmentTabAdapter(Context返回的当前Activity实例，FragmenList,用于切换的fragment容器,单选按钮的RadioGroup)
		FragmentTabAdapter TabAdapter=new FragmentTabAdapter(this,FragmentsList,R.id.FragmentTab,RadioButtonGroup);
		//new一个Radio切换监听器，改变RadioButton颜色
		TabAdapter.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {
			@Override
			public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
				// Each branch gives one button the highlight color and the other two the dim one.
				// An index outside 0 to 2 changes nothing.
				if(index==0)
				{
					RadioButtonA.setTextColor(0xff5cc3fe);
					RadioButtonB.setTextColor(0xcfa4a4a4);
					RadioButtonC.setTextColor(0xcfa4a4a4);
				}
				if(index==1)
				{
					RadioButtonA.setTextColor(0xcfa4a4a4);
					RadioButtonB.setTextColor(0xff5cc3fe);
					RadioButtonC.setTextColor(0xcfa4a4a4);
				}
				if(index==2)
				{
					RadioButtonA.setTextColor(0xcfa4a4a4);
					RadioButtonB.setTextColor(0xcfa4a4a4);
					RadioButtonC.setTextColor(0xff5cc3fe);
				}
			}
		});
		initBottomView();
	}
    private void initBottomView() {
		RadioButtonA=(RadioButton)findViewById(R.id.FragmentRadioButtonA);
		RadioButtonB=(RadioButton)findViewById(R.id.FragmentRadioButtonB);
		RadioButtonC=(RadioButton)findViewById(R.id.FragmentRadioButtonC);
		// The starting colors match the state of index 0, the first tab.
		RadioButtonA.setTextColor(0xff5cc3fe);
		RadioButtonB.setTextColor(0xcfa4a4a4);
		RadioButtonC.setTextColor(0xcfa4a4a4);
    }
	/**
	 * 销毁广播
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver set up by the update check in onCreate, so it is not left
		// registered after the activity ends.
		check.unregisterBroadReceiver(this);
	}
}
