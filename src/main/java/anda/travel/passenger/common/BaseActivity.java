package anda.travel.passenger.common;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of every screen: fragment helpers, runtime permissions, status bar colour, toasts, a loading
 * dialog and a click guard. Subclasses that declare @Subscribe methods are put on EventBus here.
 */
public class BaseActivity extends AppCompatActivity {

    private static final int PERMISSION_REQUEST_CODE = 1001;
    private static final long FAST_CLICK_INTERVAL = 500;

    private int statusBarColorRes;
    private Runnable permissionGranted;
    private int permissionRationaleRes;
    private ProgressDialog loadingDialog;
    private long lastClickTime = -FAST_CLICK_INTERVAL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!shouldShowTitleBar()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (!useStatusBarPadding() && Build.VERSION.SDK_INT >= 21) {
            // The content is drawn under the status bar; the subclass pads its own views.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        if (statusBarColorRes != 0 && Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, statusBarColorRes));
        }
        if (hasSubscriberMethods() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        hideLoadingView();
        super.onDestroy();
    }

    private boolean hasSubscriberMethods() {
        for (Class<?> c = getClass(); c != BaseActivity.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Colour of the status bar; call before super.onCreate. */
    protected void setStatusBarColor(int colorRes) {
        statusBarColorRes = colorRes;
    }

    /** False when the screen draws under the status bar and pads its own views. */
    protected boolean useStatusBarPadding() {
        return true;
    }

    /** False for full-screen pages (no title or status bar). */
    protected boolean shouldShowTitleBar() {
        return true;
    }

    public void addFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
    }

    public void replaceFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    /** Shows the fragment, adding it to the container the first time. */
    public void showFragment(int containerId, Fragment fragment) {
        if (fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        } else {
            addFragment(containerId, fragment);
        }
    }

    /** Hides the fragment; null or not-added fragments are left alone. */
    public void hideFragment(Fragment fragment) {
        if (fragment != null && fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Runs granted once every permission is held; asks the user for the missing ones otherwise.
     * rationaleRes is shown when a permission is refused.
     */
    public void checkPermissions(String[] permissions, Runnable granted, int rationaleRes) {
        permissionGranted = granted;
        permissionRationaleRes = rationaleRes;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            permissionGranted = null;
            granted.run();
        } else {
            handlePermissions(missing.toArray(new String[0]));
        }
    }

    /** Asks the system for the given permissions; the answer comes to onRequestPermissionsResult. */
    protected void handlePermissions(String[] permissions) {
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
    }

    /** Called with the refused permissions; shows the rationale text. */
    protected void onPermissionDenied(String[] perms) {
        if (permissionRationaleRes != 0) {
            showToast(permissionRationaleRes);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        Runnable granted = permissionGranted;
        permissionGranted = null;
        if (denied.isEmpty()) {
            if (granted != null) {
                granted.run();
            }
        } else {
            onPermissionDenied(denied.toArray(new String[0]));
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int msgRes) {
        Toast.makeText(this, msgRes, Toast.LENGTH_SHORT).show();
    }

    /** Shows a modal loading dialog. */
    public void showLoadingView(boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.setCancelable(cancelable);
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingView() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** True when called again within 500 ms of the last accepted click. */
    public boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** Reload after an error; subclasses reload their data, the base clears the loading state. */
    public void onReload() {
        hideLoadingView();
    }
}
