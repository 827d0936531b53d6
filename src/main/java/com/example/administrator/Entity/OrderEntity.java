/*
 * Holds an order the user submits: the item name, the total count, the total price as an int, and
 * an int flag for men's or women's clothing, each with its own setter and getter. It is
 * Serializable, so instances can go through Java serialization.
 */
package com.example.administrator.Entity;

import java.io.Serializable;

public class OrderEntity implements Serializable{
	
	//用户提交的订单的具体信息
	//衣服名称
	private String OrderName;
	//总份数
	private int OrderCount;
	//总价格
	private int OrderPrice;
	//男装还是女装
	private int OrderMon;
	
	/**
	 * Fixed version id for Java serialization. Changing it makes previously serialized instances
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	//设置用户提交的订单的价格
	public void setOrderPrice(int orderprice){
		this.OrderPrice=orderprice;
	}
	
	//获取用户提交的订单的价格
	public int getOrderPrice(){
		return OrderPrice;
	}
	
	//设置用户提交的订单的件数
	public void setOrderCount(int ordercount){
		this.OrderCount=ordercount;
	}
	
	//获取用户提交的订单的件数
	public int getOrderCount(){
		return OrderCount;
	}
	
	//设置用户提交的订单的男女装性质
	public void setOrderMon(int ordermon){
		this.OrderMon=ordermon;
	}
	
	//获取用户提交的订单的男女装性质
	public int getOrderMon(){
		return OrderMon;
	}
	
	//设置用户提交的订单的衣服名称
	public void setOrderName(String ordername){
		this.OrderName=ordername;
	}
	
	//获取用户提交的订单的衣服名称
	public String getOrderName(){
		return OrderName;
	}
	
	public void initOrderEntity(String OrderName,int OrderPrice,
			int OrderCount,int OrderMon){	
	}	
}
