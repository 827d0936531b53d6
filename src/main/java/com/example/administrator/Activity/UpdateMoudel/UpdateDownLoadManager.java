/*
 * Wraps the system DownloadManager to fetch an APK into the public Downloads folder and later look
 * up the finished file by download id. upDateApplication enqueues the request and returns its id,
 * which callers must keep and pass to getDownloadUri.
 */
package com.example.administrator.Activity.UpdateMoudel;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/** Downloads the new APK through the system DownloadManager. */
public class UpdateDownLoadManager {
    private DownloadManager downloadManager;

    private UpdateDownLoadManager(Context context) {
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    // DownloadManager is a system service, so there is nothing to keep between calls.
    public static UpdateDownLoadManager getInstance(Context context) {
        return new UpdateDownLoadManager(context);
    }

    public long upDateApplication(String url, String title, String description) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDescription(description);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file name is the title plus .apk, so the title "app" saves to Downloads/app.apk.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title + ".apk");
        return downloadManager.enqueue(request);
    }

    public Uri getDownloadUri(long id) {
        // getUriForDownloadedFile returns null when that download did not finish successfully.
        return downloadManager.getUriForDownloadedFile(id);
    }
}
