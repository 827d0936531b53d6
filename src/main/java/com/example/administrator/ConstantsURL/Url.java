package com.example.administrator.ConstantsURL;

/*存放APP用到的URl地址*/
public class Url {
	
	//登陆URl接口
	public static final String LoginUrl="http://203.0.113.1:9097/login";
	
	//忘记密码获取验证码URl接口
	public static final String ForPasswordUrl="http://203.0.113.1:9097/VerificationCode2?usermobile=";
	
	//用户注册获取验证码URl接口
	public static final String VerificationCodeUrl="http://203.0.113.1:9097/VerificationCode?usermobile=";
	
	//设置添加地址URL接口
	public static final String PlaceUrl="http://203.0.113.1:9097/PlaceAddress";
	
	//设置支付后URL接口
	public static final String OrderChangeUrl="http://203.0.113.1:9097/OrderChange";
	
	//提交订单URL接口
	public static final String SetOrderUrl="http://203.0.113.1:9097/SetOrder";
	
	//自动更新URL接口
	public static final String UpdateUrl="http://203.0.113.1:9097/APKUpdate";
	
	//获取订单详情URL接口
	public static final String OrderDetailUrl="http://203.0.113.1:9097/OrderDetail";
	
	//提交建议URL接口
	public static final String SendAdviceUrl="http://203.0.113.1:9097/AdviseInsert";
	
	//修改密码URL接口
	public static final String AlertPasswordUrl="http://203.0.113.1:9097/AlertUserPassword";
	
	//修改用户姓名URL接口
	public static final String AlertUserNameUrl="http://203.0.113.1:9097/AlertUserName";
	
	//修改用户默认收货地址接口
	public static final String AlertUserAddressUrl="http://203.0.113.1:9097/AlertAddress";
	
	//设置用户收货地址接口
	public static final String AddUserAddressUrl="http://203.0.113.1:9097/SetUserAddress";
	
	//删除用户收货地址接口
	public static final String DeleteUserAddressUrl="http://203.0.113.1:9097/DeleteAddress";
	
	//获取用户收货地址接口
	public static final String GetUserAddressUrl="http://203.0.113.1:9097/GetUserAddress";
	
	//获取男装品类和价钱接口
	public static final String ADJFUrl="http://203.0.113.1:9097/ADJF?department=";
	
	//获取女装品类和价钱接口
	public static final String AJJFUrl="http://203.0.113.1:9097/AJJF?department=";
	
	//获取大类的价钱
	public static final String ClothPriceUrl="http://203.0.113.1:9097/Cloth";
	
	//设置用户重置的新密码接口
	public static final String ResetPaswordUrl="http://203.0.113.1:9097/ResetPassword";

	//版本号
	public static final String versionName="1.0.3";
	
	//获取用户信息接口
	public static final String GetUserInfoUrl="http://203.0.113.1:9097/GetUserInfo";

	//用户注册接口
	public static final String RegisterUrl="http://203.0.113.1:9097/Register";

	//获取服务点列表接口
	public static final String ServicePointUrl="http://203.0.113.1:9097/ServicePoint";

	//按服务点名称获取服务点Id接口
	public static final String ServicePointIdUrl="http://203.0.113.1:9097/ServicePointId?name=";

	//获取常见问题接口
	public static final String GetQuestionUrl="http://203.0.113.1:9097/GetQuestion";

	//获取订单列表接口
	public static final String OrderListUrl="http://203.0.113.1:9097/OrderList";
}
