/*
 * Posts the user id and list kind as form fields and parses the reply as an array of orders; any
 * failure yields null.
 */
package com.example.administrator.Service;

import com.example.administrator.ConstantsURL.Url;

import org.json.JSONArray;

//订单服务
public class OrderService {
    //订单列表:value 0 服务中,1 历史订单;失败返回null
    public JSONArray getOrderList(int value, int userid) {
        try {
            return new JSONArray(Net.request(Url.OrderListUrl, "userid", String.valueOf(userid), "value", String.valueOf(value)));
        } catch (Exception e) {
            return null;
        }
    }
}
