package anda.travel.passenger.util;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Puts the custom map style at &lt;external storage&gt;/style.data, where the map fragments read it:
 * load(name, url) takes it from url, or from the app's asset of that name when url is empty;
 * setCallback(cb) runs the copy in the background and reports on the main thread.
 */
public class MapStyleLoader {

    /** Result of a style load. */
    public interface RemoteConfigCallback {
        void onSuccess();

        void onFailure(String error);
    }

    private final Context context;
    private String name;
    private String url;

    private MapStyleLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static MapStyleLoader with(Context context) {
        return new MapStyleLoader(context);
    }

    public MapStyleLoader load(String name, String url) {
        this.name = name;
        this.url = url;
        return this;
    }

    /** Starts the load; the callback is called on the main thread. */
    public void setCallback(RemoteConfigCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        BackgroundExecutor.getInstance().execute(() -> {
            File target = new File(Environment.getExternalStorageDirectory(), "style.data");
            try (InputStream in = TextUtils.isEmpty(url) ? context.getAssets().open(name) : new URL(url).openStream();
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                main.post(callback::onSuccess);
            } catch (Exception e) {
                main.post(() -> callback.onFailure(String.valueOf(e.getMessage())));
            }
        });
    }
}
