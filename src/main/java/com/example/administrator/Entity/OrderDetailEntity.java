/*
 * Holds one clothing line of an order (name, piece count and price), set together by
 * initOrderDetail and readable through both public fields and getters.
 */
package com.example.administrator.Entity;

public class OrderDetailEntity {
	
	//每项衣服的具体信息(衣服名称、数量、价钱)
	public String perName;
	public int perCount;
	public double perPrice;
	
	//设置各项属性值
	public void initOrderDetail(String name,int count,double price){
		this.perName=name;
		this.perPrice=price;
		this.perCount=count;
	}
	
	//获取具体信息接口
	public String getPerName(){
		return perName;
	}
	public int getPerCount(){
		return perCount;
	}
	
	public double getPerPrice(){
		return perPrice;
	}
}
