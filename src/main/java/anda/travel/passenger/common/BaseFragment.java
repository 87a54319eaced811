package anda.travel.passenger.common;

import anda.travel.passenger.module.login.LoginActivity;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

/**
 * Base of every fragment: the inflated root view, toasts, a click guard, the login redirect and the
 * host activity's loading dialog.
 */
public class BaseFragment extends Fragment {

    private static final long FAST_CLICK_INTERVAL = 500;

    /** The view inflated in onCreateView. */
    protected View rootView;

    private long lastClickTime = -FAST_CLICK_INTERVAL;

    public void showToast(String msg) {
        if (getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(int msgRes) {
        if (getContext() != null) {
            Toast.makeText(getContext(), msgRes, Toast.LENGTH_SHORT).show();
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

    /** True once the fragment's view is gone. */
    /** Called by the host activity when back is pressed; a fragment with its own back step overrides it. */
    public void onBackPressed() {
    }

    public boolean isViewDestroyed() {
        return getView() == null;
    }

    /** Opens the login screen. */
    public void toLogin() {
        if (getContext() != null) {
            LoginActivity.start(getContext());
        }
    }

    public void showLoadingView(boolean cancelable) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingView(cancelable);
        }
    }

    public void hideLoadingView() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoadingView();
        }
    }
}
