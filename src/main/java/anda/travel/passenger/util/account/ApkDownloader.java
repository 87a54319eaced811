package anda.travel.passenger.util.account;

import anda.travel.utils.ApkInstaller;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import java.io.File;

/**
 * Downloads the new version's APK with the system DownloadManager to ApkInstaller.getApkFile,
 * and opens the installer (ApkInstaller.install) when it has finished; a notification shows while
 * it runs.
 */
public final class ApkDownloader {

    private static final ApkDownloader INSTANCE = new ApkDownloader();

    private ApkDownloader() {
    }

    public static ApkDownloader getInstance() {
        return INSTANCE;
    }

    /** Starts the download of url; size is the APK size in bytes, checked against the free space. */
    public void download(Activity activity, long size, String url) {
        File apk = ApkInstaller.getApkFile(activity);
        File dir = apk.getParentFile();
        dir.mkdirs();
        if (dir.getUsableSpace() < size) {
            Toast.makeText(activity, "存储空间不足，无法下载新版本", Toast.LENGTH_SHORT).show();
            return;
        }
        apk.delete();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setDestinationUri(Uri.fromFile(apk))
                .setTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = manager.enqueue(request);
        Context app = activity.getApplicationContext();
        // The installer opens once this download has finished.
        BroadcastReceiver done = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == id) {
                    app.unregisterReceiver(this);
                    ApkInstaller.install(app);
                }
            }
        };
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        if (Build.VERSION.SDK_INT >= 33) {
            // The download service is another app, so its broadcast must be let in.
            app.registerReceiver(done, filter, Context.RECEIVER_EXPORTED);
        } else {
            app.registerReceiver(done, filter);
        }
    }
}
