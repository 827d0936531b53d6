/*
 * Builds the personal-center page from two preference files: user details from "UserInfo" and the
 * chosen service point from "ServicePointId". A non-zero stored UserId selects the logged-in
 * layout, with avatar, name and an address link. Otherwise BeforeLogin swaps in the logged-out
 * layout, where the avatar and name open the login screen. Every navigation starts an activity for
 * a result with request code 0, and onActivityResult updates the shown fields from the returned
 * extras according to the result code. A receiver registered while the view exists switches the
 * page to logged-out when a logout broadcast arrives.
 */
package com.example.administrator.Fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.Activity.ChangjwtActivity;
import com.example.administrator.Activity.FWFWActivity2;
import com.example.administrator.Activity.LoginActivity;
import com.example.administrator.Activity.R;
import com.example.administrator.Activity.Register1Activity;
import com.example.administrator.Activity.SetAddressActivity;
import com.example.administrator.Activity.UserInfoActivity;
import com.example.administrator.Activity.YijfkActivity;
import com.example.administrator.Tools.CircleImg;
import com.example.administrator.Tools.SelectPicPopupWindow;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

//我的模块
public class MyFragment extends Fragment{
	
	//创建我的模块的实例化参数
	public static MyFragment staticInstance = null;
	TextView UserNameTextView,UserAdressTextView,UserPhoneTextView,UserFuWuTextView;
	private String UserName,UserPhone,UserId,UserServicePoint,UserPictureUrl;
	private RelativeLayout UserSuggestRelativeLayout,UserQuestionLayout;
	SharedPreferences UserInfo;//获取当前用户的信息
	SharedPreferences ServicePointInfo;//获取服务点的信息
	private SelectPicPopupWindow menuWindow;
	private CircleImg avatarImg;
	private String imgUrl="http://203.0.113.2:9095/UpLoadPicture";
	ImageView Lianxifangshi;
	private static ProgressDialog pd;     
    SharedPreferences TouxiangUrl;        
    
	public static MyFragment getInstance() {
		staticInstance = new MyFragment();
		return staticInstance;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
		// The views are looked up first because both login branches below write to them.
		final View view =  inflater.inflate(R.layout.mygelin, container, false);
		avatarImg=(CircleImg) view.findViewById(R.id.avatarImg);
		//用户名
		UserNameTextView=(TextView) view.findViewById(R.id.UserNameTextView);
		//电话号码
		UserPhoneTextView=(TextView) view.findViewById(R.id.UserPhoneTextView);
		//取件地址
		UserAdressTextView=(TextView) view.findViewById(R.id.UserAdressTextView);
		//服务点
		UserFuWuTextView=(TextView) view.findViewById(R.id.UserFuWuTextView);
		//意见反馈布局
		UserSuggestRelativeLayout=(RelativeLayout) view.findViewById(R.id.MySuggestLayout);
		//常见问题布局
		UserQuestionLayout=(RelativeLayout) view.findViewById(R.id.MyQuestionLayout);
		
		//获取当前用户的信息
		UserInfo=this.getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		// "立即登录" is the default name, so empty preferences still show the login prompt.
		UserName=UserInfo.getString("UserName", "立即登录");//获取用户名
		UserPhone=UserInfo.getString("UserMobile", null);//获取用户手机号码
		// "Null" marks a missing avatar URL, and it must match the equals check in the logged-in
		// branch.
		UserPictureUrl=UserInfo.getString("UserPictureUrl", "Null");//获取用户Url
		
		//获取服务点信息
		ServicePointInfo=this.getActivity().getSharedPreferences("ServicePointId", Context.MODE_PRIVATE);
		// This may be null when no service point was saved, and setText(null) then shows an empty
		// field.
		UserServicePoint=ServicePointInfo.getString("ServicePointName", null);//获取用户服务点
		UserFuWuTextView.setText(UserServicePoint);
		//也可以改变用户的服务点
		UserFuWuTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent();//获取可用服务点
				intent.setClass(getActivity(), FWFWActivity2.class);
				MyFragment.this.startActivityForResult(intent, 0);
			}
		});
		
		//获取登录用户的Id
		int id=UserInfo.getInt("UserId", 0);
		// A stored id of 0, which is also the default when none is saved, counts as logged out.
		// Any other value, such as 42, becomes the string "42" and selects the logged-in branch.
		if(id==0){
			UserId=null;
		}else{
			UserId=String.valueOf(id);
		}
		//显示取件地址和用户名的手机号码
		UserPhoneTextView.setText(UserPhone);
		// In the logged-in branch the address field becomes an edit link, and the name and avatar
		// come from preferences.
		if(UserId!=null){//判断用户是否登的Id号——登录
			UserAdressTextView.setText("点此修改");//显示点此修改
			UserAdressTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
						Intent intent=new Intent();
						intent.setClass(getActivity(), SetAddressActivity.class);
						MyFragment.this.startActivityForResult(intent, 0);
				}
			});
			UserNameTextView.setText(UserName);//显示用户名
			if(UserPictureUrl.equals("Null")){
				avatarImg.setImageResource(R.drawable.touxiang_unlogined);//显示用户头像
			}else{
			// The image loader needs a configuration before displayImage, so it is set to defaults
			// each time the view is built. The avatar then loads from the stored URL.
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getActivity()));
			ImageLoader.getInstance().displayImage(UserPictureUrl, avatarImg);
			}
			avatarImg.setOnClickListener(new View.OnClickListener() {//点击用户头像
				@Override
				public void onClick(View arg0) {
								Intent intent=new Intent();//跳转到个人信息界面
								intent.setClass(getActivity(), UserInfoActivity.class);
								MyFragment.this.startActivityForResult(intent, 0);
					
				}//匿名内部类
			});
		}
		//未登录状态
		if(UserId==null){
			// BeforeLogin overwrites the texts and replaces the avatar and name listeners so that
			// both open the login screen.
			BeforeLogin();//跳至未登录的状态
		}
		//跳转至ChangjwtActivity
		UserSuggestRelativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
					Intent intent=new Intent();
					intent.setClass(getActivity(), ChangjwtActivity.class);
					MyFragment.this.startActivityForResult(intent, 0);
			}
		});
		//跳转至意见反馈界面YijfkActivity
		UserQuestionLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {//跳至意见反馈界面
					Intent intent=new Intent();
					intent.setClass(getActivity(), YijfkActivity.class);
					MyFragment.this.startActivityForResult(intent, 0);
			}
		});
		
		//跳转至联系方式界面Register1Activity
		Lianxifangshi=(ImageView) view.findViewById(R.id.SetPhone);
		Lianxifangshi.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {//跳进联系方式界面
							Intent intent=new Intent();
							intent.setClass(getActivity(), Register1Activity.class);
							MyFragment.this.startActivityForResult(intent, 0);
					}
		});
		//注册广播接收器
		IntentFilter intentFilter = new IntentFilter();
		// A broadcast with this action resets the page to the logged-out state through
		// broadcastReceiver.
		intentFilter.addAction("tuichu.broadcast.person");
		getActivity().registerReceiver(broadcastReceiver,intentFilter);
		return view;
	}

	@Override
	public void onDestroyView() {
		// Pairs with the registration in onCreateView. Each created view registers once, so it is
		// unregistered here before the view goes away.
		getActivity().unregisterReceiver(broadcastReceiver);
		super.onDestroyView();
	}
	//退出账号的广播接收器
	  BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			// Runs on the main thread, so it can change the views directly. It only fires while
			// the view exists, thanks to the register and unregister pairing.
			Log.d("Myfragment", "退出账号");
			//跳转界面
			MyFragment.this.BeforeLogin();
		}
	};
	
	//未登录状态
	private void BeforeLogin(){
		// Resets every user field to the logged-out look, while the name field shows the login
		// prompt text.
		UserAdressTextView.setText("");//用户地址(取件地址)为空
		UserPhoneTextView.setText("");
		UserFuWuTextView.setText("");//服务点为空
		UserNameTextView.setText("立即登录");//显示立即登录
		avatarImg.setImageResource(R.drawable.touxiang_unlogined);//显示默认的头像
		//跳转到登录页面
		avatarImg.setOnClickListener(new View.OnClickListener() {//点击用户头像
			@Override
			public void onClick(View arg0) {//跳进登陆页面
				Intent intent=new Intent();
				intent.setClass(getActivity(), LoginActivity.class);
				MyFragment.this.startActivityForResult(intent, 0);
			}
		});
		//跳转至登陆界面
		UserNameTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {//跳至登陆界面
					Intent intent=new Intent();
					intent.setClass(getActivity(), LoginActivity.class);
					MyFragment.this.startActivityForResult(intent, 0);
			}
		});
	}
	
	//结束某个Activity才会进入该方法
	@Override
	public void onActivityResult(int requestCode,
			int resultCode, Intent data) {//requestCode—识别码，前一个页面的resultCode
		// Dispatches on resultCode rather than requestCode because every launch here uses request
		// code 0, so the called screen's result code tells which one answered. Canceled (0), OK
		// (-1) and any other code change nothing.
		switch(resultCode){
			case 1:
				//获取传进来的服务点值，并显示出来
		Bundle bl=data.getExtras();
		// Case 1: a service point screen returns the chosen name under "servicepointname".
		String ServicePointName=bl.getString("servicepointname");
		UserFuWuTextView.setText(ServicePointName);
		break;
		case 10://个人信息界面修改用户头像后跳进该模块
			// Case 10: the user info screen returns a local image file path and the new user name.
			bl=data.getExtras();
			String FileName=bl.getString("picture");
			String UserName2=bl.getString("username");
		// Decodes the whole file at that path into a bitmap for the round avatar view.
		Bitmap bitmap=BitmapFactory.decodeFile(FileName);//将文件名转换成Bitmap
		avatarImg.setImageBitmap(bitmap);//将位图设置成ImageView
		UserNameTextView.setText(UserName2);
		break;
		case 20:
			// Case 20: the new name and phone arrive under "UserName" and "UserPhone".
			Bundle b=data.getExtras();//个人中心界面跳转到个人信息界面，传进来的值
			String name=b.getString("UserName");
			String mobile=b.getString("UserPhone");
			UserPhoneTextView.setText(mobile);
			UserNameTextView.setText(name);
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
