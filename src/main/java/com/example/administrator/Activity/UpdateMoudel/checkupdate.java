/*
 * Checks a server for a newer app version and offers to download and install it. update starts an
 * AsyncTask that fetches a JSON document from the given URL and compares its "version" field with
 * the caller's version. Only when the server's version is newer does it hand a version/url map to
 * the UI thread, which shows a dialog. Accepting the dialog calls start, which queues the
 * download, stores its id in UpdateUtils and registers the shared ApkInstallReceiver. The static
 * beRegisted flag records that registration for both this class and the receiver.
 */
package com.example.administrator.Activity.UpdateMoudel;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class checkupdate {
    /**
     * Static, so the static start method and unregisterBroadReceiver work with the same receiver
     * reference.
     */
    public static ApkInstallReceiver apkInstallReceiver;
    public static Boolean beRegisted = false;
    private static final String KEY_DOWNLOAD_ID = "downloadId";

    /**
     * URL points at the JSON version document; version is the installed version in dotted numeric
     * form, such as "1.9".
     */
    public void update(String URL, String version, Context context){
        UpdateTask updateTask = new UpdateTask(context);
        updateTask.execute(URL,version);
    }

    class UpdateTask extends AsyncTask<String,Void,Map> {
        Boolean Net = false;
        Context context;
        public UpdateTask(Context context){
            this.context = context;
        }
        @Override
        protected Map doInBackground(String... params) {
            // A failed request or read returns the literal "exception" rather than null, which is
            // why the string is checked before parsing.
            String Jsondata=getServerVerString(params[0]);
            JSONObject dataJson = null;
            if(!Jsondata.equals("exception")){
                try {
                    dataJson = new JSONObject(Jsondata);
                    String Version = dataJson.optString("version");
                    Log.d("aaaa",params[1]);
                    // A positive result means the server is newer. A non-numeric segment makes
                    // compareVersion throw NumberFormatException, which the catch turns into null,
                    // so no dialog appears.
                    if(compareVersion(Version, params[1])>0) {
                        Map<String, String> result = new HashMap<String, String>();
                        result.put("version", dataJson.optString("version"));
                        result.put("url", dataJson.optString("url"));

                        return result;
                    }
                    else{
                        return null;
                    }
                } catch (JSONException | NumberFormatException e) {
                    return null;
                }
            }
            else
                return null;

        }

        @Override
        protected void onPostExecute(final Map result) {
            super.onPostExecute(result);
            // null covers both "no newer version" and every failure, so the user only sees the
            // dialog when an update was found.
            if(result!=null) {
                StringBuffer sb = new StringBuffer();
                sb.append("版本名：");
                sb.append("示例应用");
                sb.append("\n");
                sb.append("\n");
                sb.append("版本详情：示例应用" + result.get("version").toString());

                AlertDialog updateDialog = new AlertDialog.Builder(context)
                        .setTitle("软件更新")
                        .setMessage(sb.toString())
                        .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog, int which) {
                                // The download title is the fixed app label followed by the server
                                // version, so version 2.0 gives a title ending in "2.0".
                                start(UpdateTask.this.context, result.get("url").toString(), "示例应用" + result.get("version").toString());
                            }
                        }
                        )
                        .setNegativeButton("稍后更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).create();        //创建AlertDialog对象
                updateDialog.show();
            }
        }
    }

    // 按点分隔的各段数字比较版本号，如1.10比1.9新
    private static int compareVersion(String a, String b) {
        // Missing segments count as 0, so "1.2" and "1.2.0" are equal. The result is the first
        // nonzero difference: "1.10" against "1.9" gives 10 - 9 = 1.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private String getServerVerString(String URLPath){
        HttpURLConnection conn = null;
        try {
            URL url = new URL(URLPath);
            conn= (HttpURLConnection) url.openConnection();
            // The connect attempt is limited to 5000 ms. Any exception, or a status other than
            // 200, falls through to the "exception" return.
            conn.setConnectTimeout(5000);
            conn.connect();
            if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){
                InputStream is=conn.getInputStream();
                return streamToString(is);
            }
        } catch (Exception e) {
        } finally {
            // Runs on every path, including after the body has been read into a string.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return "exception";
    }

    private static void start(Context context,String downloadUrl, String downloadTitle) {
        // The returned id is the value ApkInstallReceiver compares with the download id carried by
        // the completion broadcast.
        long id = UpdateDownLoadManager.getInstance(context).upDateApplication(
                downloadUrl, downloadTitle, "下载完成后点击打开");
        //将下载的id放置SharedPreferences中，备用receiver中数据的对比。
        UpdateUtils.getInstance(context).putLong(KEY_DOWNLOAD_ID, id);
        //注册广播，用于监听下载完成，安装apk。
        apkInstallReceiver = ApkInstallReceiver.getInstance();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The id is stored before registering, so a completion broadcast always finds the id to
        // compare against.
        context.registerReceiver(apkInstallReceiver, intentFilter);
        beRegisted = true;
        Log.d("","apk start download " + id);
    }

    /**
     * Reads 1024-byte chunks until end of stream and decodes them with the platform default
     * charset. An I/O error yields the same "exception" marker as a failed request.
     */
    private String streamToString(InputStream is) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = -1;
            while((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            baos.close();
            is.close();
            return new String(baos.toByteArray());
        } catch (Exception e) {
            return "exception";
        }
    }

    public void unregisterBroadReceiver(Context context) {
        // This guard matters because Context.unregisterReceiver throws IllegalArgumentException
        // for a receiver that is not registered.
        if (beRegisted) {
            context.unregisterReceiver(apkInstallReceiver);
        }
    }
}
