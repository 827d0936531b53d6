/*
 * Fetches the common questions as a JSON array; any failure yields null, including a reply that
 * isn't an array.
 */
package com.example.administrator.Service;

import com.example.administrator.ConstantsURL.Url;

import org.json.JSONArray;

//常见问题服务
public class AdviseService {
    //常见问题[{"theme","content"}],失败返回null
    public static JSONArray GetQuestion() {
        try {
            return new JSONArray(Net.request(Url.GetQuestionUrl));
        } catch (Exception e) {
            return null;
        }
    }
}
