/*
 * Registers a user through a form POST and parses the trimmed reply as the new id; a null reply, a
 * non-numeric reply or any other exception all yield -1.
 */
package com.example.administrator.Service;

import com.example.administrator.ConstantsURL.Url;

//账号服务
public class Acount {
    //注册:返回新用户的Id,手机号已注册或失败返回-1
    public int register(String name, String pwd, String mobile, String address, String servicePointId) {
        try {
            return Integer.parseInt(Net.request(Url.RegisterUrl, "userName", name, "userPwd", pwd,
                    "userMobile", mobile, "userAd", address, "servicePointId", servicePointId).trim());
        } catch (Exception e) {
            return -1;
        }
    }
}
