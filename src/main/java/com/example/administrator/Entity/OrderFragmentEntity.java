/*
 * Holds the display data for one order row: time, amount, detail text, work status code and order
 * serial number. All of them are set at once by initOrder and read back through getters.
 */
package com.example.administrator.Entity;

//订单界面下的view信息(控件项的信息获取)
public class OrderFragmentEntity {
	public String Ordertime,Ordermoney,Orderdetail,OrderNum;
	public int status;
	
	//设置订单项的具体信息
	public void initOrder(String ordertime,String ordermoney,String orderdetail,int Status,String orderNum){
		this.Ordertime=ordertime;
		this.Ordermoney=ordermoney;
		this.Orderdetail=orderdetail;
		this.status=Status;
		this.OrderNum=orderNum;
	}
	
	//返回订单时间
	public String getTime(){
		return Ordertime;
	}
	
	//返回订单价钱
	public String getMoney(){
		return Ordermoney;
	}
	
	//返回订单项的具体项
	public String getDetail(){
		return Orderdetail;
	}
	
	//返回订单工作状态
	public int getStatus(){
		return status;
	}
	
	//返回订单流水号
	public String getOrderNum(){
		return OrderNum;
	}
}
