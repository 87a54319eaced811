package anda.travel.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Opens the system installer on the downloaded update package, {@link #getApkFile(Context)}.
 * The file is shared through the app's FileProvider ({@code <package>.fileprovider}, external cache).
 */
public class ApkInstaller {

    /** Where the update package is downloaded to (the external cache, which the FileProvider serves). */
    public static File getApkFile(Context context) {
        return new File(context.getExternalCacheDir(), "update.apk");
    }

    public static void install(Context context) {
        File apk = getApkFile(context);
        if (!apk.exists()) {
            return;
        }
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
