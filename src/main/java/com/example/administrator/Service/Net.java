/*
 * Performs one blocking HTTP request and returns the body decoded as UTF-8, or null on a non-200
 * status or any exception. Arguments after the URL are read as name, value pairs and sent as a
 * URL-encoded POST form; with none, the request is a plain GET.
 */
package com.example.administrator.Service;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

//服务类共用的阻塞式请求(在工作线程中调用):返回服务端的应答,失败返回null
class Net {
    //form为"名,值,名,值…",有则POST表单,无则GET
    static String request(String url, String... form) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Waits at most 5 s to connect and 10 s for each read.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            if (form.length > 0) {
                StringBuilder body = new StringBuilder();
                for (int i = 0; i < form.length; i += 2) {
                    // Only values are encoded, and a null value becomes empty, so the pairs a,x
                    // and b,null give a=x&b=. An odd argument count throws inside the try and so
                    // returns null.
                    body.append(i == 0 ? "" : "&").append(form[i]).append('=')
                            .append(URLEncoder.encode(form[i + 1] == null ? "" : form[i + 1], "UTF-8"));
                }
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                conn.getOutputStream().write(body.toString().getBytes("UTF-8"));
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int len; (len = is.read(buffer)) != -1; ) {
                out.write(buffer, 0, len);
            }
            is.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
