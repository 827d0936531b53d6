/*
 * Holds a place's id and address name, set together in one call and read back separately.
 */
package com.example.administrator.Entity;

public class AddressEntity {
	
	//保存位置的ID和地址名称
	private String Id,Address;
	
	//设置ID和地址名称
	public void setAddress(String id, String address) {
		this.Id = id;
		this.Address = address;
	}

	//返回地址名称
	public String getAddress(){
		return this.Address;
	}
	
	//返回地址ID
	public String getId(){
		return this.Id;
	}

}
