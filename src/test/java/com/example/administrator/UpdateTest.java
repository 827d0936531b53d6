package com.example.administrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.example.administrator.Activity.MainActivity;
import com.example.administrator.Activity.UpdateMoudel.ApkInstallReceiver;
import com.example.administrator.Activity.UpdateMoudel.UpdateUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDownloadManager;

/** MainActivity's update check, download and install. */
public class UpdateTest extends ServerTest {

    @Test
    public void newerVersionDownloadsThenInstalls() throws Exception {
        server.apkVersion = "1.0.10"; // the seed names the app's own 1.0.3; 10 > 3 as numbers
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("软件更新", shadowOf(dialog).getTitle().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        long id = UpdateUtils.getInstance(app).getLong("downloadId", -1);
        DownloadManager.Request request = downloads.getRequest(id);
        assertNotNull(request);
        ShadowApplication shadowApp = shadowOf(app);
        assertEquals(1, shadowApp.getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).size());
        assertEquals(ApkInstallReceiver.getInstance(), shadowApp.getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).get(0));

        // the download finishes
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowApp.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    private static void waitForTheCheck() throws Exception {
        // the serial AsyncTask executor runs this once the update check has finished
        final CountDownLatch checked = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(checked::countDown);
        waitFor(() -> checked.getCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sameVersionShowsNoDialog() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        waitForTheCheck();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void replyCutShortFailsQuietly() throws Exception {
        // a server that breaks off every reply in the middle of its body
        ServerSocket cut = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            while (!cut.isClosed()) {
                try (Socket s = cut.accept()) {
                    s.getInputStream().read(new byte[8192]);
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n20\r\n{\"version\"".getBytes());
                } catch (IOException e) {
                    // closed
                }
            }
        }).start();
        System.setProperty("http.proxyPort", String.valueOf(cut.getLocalPort()));
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            waitForTheCheck();
            Thread.sleep(200);
            assertEquals(new ArrayList<Throwable>(), crashes);
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
            cut.close();
        }
    }
}
