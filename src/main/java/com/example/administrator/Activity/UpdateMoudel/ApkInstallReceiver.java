/*
 * Listens for the system download-complete broadcast. When the finished download's id matches the
 * one checkupdate.start saved under "downloadId" in UpdateUtils, it opens the downloaded file with
 * the package-archive MIME type so the installer is shown. A single shared instance is used, so
 * the object that checkupdate registers is the same one unregistered here, and the shared
 * beRegisted flag is cleared afterwards.
 */
package com.example.administrator.Activity.UpdateMoudel;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class ApkInstallReceiver extends BroadcastReceiver {
    private static final String Tag = "ApkInstallReceiver";
    private static final String KEY_DOWNLOAD_ID = "downloadId";


    /**
     * Created lazily by getInstance; installApk unregisters this field, so it has to be the same
     * object that checkupdate registered.
     */
    static ApkInstallReceiver instance;

    public static ApkInstallReceiver getInstance() {
        if (instance == null) {
            instance = new ApkInstallReceiver();
        }
        return instance;
    }
    public ApkInstallReceiver(){

    }


    long downloadApkId;
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(Tag,"用来测试创建了几个receiver");
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)){
            downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID,-1);
            //判断ID是否相等
            if (downloadApkId == UpdateUtils.getInstance(context).getLong(KEY_DOWNLOAD_ID, -1)){
                installApk(context, downloadApkId);
            }
        }
    }

    private void installApk(Context context, long downloadApkId) {
        //通过downLoadId查询下载的apk
        UpdateDownLoadManager downLoadManager = UpdateDownLoadManager.getInstance(context);
        Intent install = new Intent(Intent.ACTION_VIEW);
        // UpdateDownLoadManager resolves the id to a file Uri; null is treated as a failed
        // download, and in that case the receiver stays registered.
        Uri downloadFileUri = downLoadManager.getDownloadUri(downloadApkId);
        if (downloadFileUri != null){
            install.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
            // The receiver's context need not be an Activity, so starting an activity from it
            // requires a new task.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(install);
            //注销receiver
            context.unregisterReceiver(instance);
            checkupdate.beRegisted = false;
        }
        else {
            Log.e(Tag, "download error:下载后文件不存在！");
        }

    }
}
