/*
 * Looks up service points through blocking GETs. On failure the list falls back to an empty array,
 * while the id lookup returns null. The id lookup URL-encodes the name as UTF-8 and appends it to
 * the URL.
 */
package com.example.administrator.Service;

import com.example.administrator.ConstantsURL.Url;

import java.net.URLEncoder;

import org.json.JSONArray;

//服务点服务
public class FWFWService {
    //服务点列表[{"id","name"}],失败返回空数组
    public static JSONArray GetServicePointList() {
        try {
            return new JSONArray(Net.request(Url.ServicePointUrl));
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    //按名称取服务点Id[{"id"}],失败返回null
    public static JSONArray GetServicePointId(String name) {
        try {
            return new JSONArray(Net.request(Url.ServicePointIdUrl + URLEncoder.encode(name, "UTF-8")));
        } catch (Exception e) {
            return null;
        }
    }
}
