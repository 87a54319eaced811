package anda.travel.view.base;

import anda.travel.passenger.R;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

/**
 * Base of the app's dialogs. It shows a layout of its own (title, content, cancel and confirm
 * button) or the one a subclass gives; the views with the ids {@code dialog_title},
 * {@code dialog_content}, {@code dialog_cancel_button} and {@code dialog_confirm_button} are the
 * ones the builder setters fill. A button without a listener closes the dialog.
 */
public class BaseDialog extends Dialog implements View.OnClickListener {

    public enum DialogType {
        /** A message with a single confirm button, in the error colour. */
        ERROR_TYPE
    }

    public interface OnDialogClickListener {
        void onClick(BaseDialog dialog);
    }

    /** The root view of the dialog's layout. */
    protected View rootView;

    private OnDialogClickListener confirmListener;
    private OnDialogClickListener cancelListener;
    private boolean autoDismiss;
    private int enterAnim;
    private int exitAnim;

    public BaseDialog(Context context) {
        this(context, R.layout.lib_dialog_base);
    }

    public BaseDialog(Context context, DialogType type) {
        this(context);
        if (type == DialogType.ERROR_TYPE) {
            getView(R.id.dialog_cancel_button).setVisibility(View.GONE);
            ((TextView) getView(R.id.dialog_content))
                    .setTextColor(ContextCompat.getColor(context, R.color.lib_dialog_error));
        }
    }

    public BaseDialog(Context context, int layoutRes) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutRes);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        for (int id : new int[]{R.id.dialog_cancel_button, R.id.dialog_confirm_button}) {
            View button = rootView.findViewById(id);
            if (button != null) {
                button.setOnClickListener(this);
            }
        }
    }

    public View getView(int id) {
        return rootView.findViewById(id);
    }

    public BaseDialog setDialogTitle(String title) {
        View view = getView(R.id.dialog_title);
        view.setVisibility(View.VISIBLE);
        ((TextView) view).setText(title);
        return this;
    }

    public BaseDialog setContent(String content) {
        ((TextView) getView(R.id.dialog_content)).setText(content);
        return this;
    }

    public BaseDialog setCancelText(String text) {
        ((TextView) getView(R.id.dialog_cancel_button)).setText(text);
        return this;
    }

    public BaseDialog setConfirmText(String text) {
        ((TextView) getView(R.id.dialog_confirm_button)).setText(text);
        return this;
    }

    public BaseDialog setConfirmListener(OnDialogClickListener listener) {
        confirmListener = listener;
        return this;
    }

    public BaseDialog setCancelListener(OnDialogClickListener listener) {
        cancelListener = listener;
        return this;
    }

    /** Whether the back key closes the dialog; a touch outside it never does. */
    public BaseDialog setBackCancelable(boolean cancelable) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
        return this;
    }

    /** Whether the dialog closes itself after a button's listener has run. */
    public BaseDialog setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    /** Whether the soft keyboard may come up for the dialog's input fields. */
    public BaseDialog setEditable(boolean editable) {
        if (editable) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        return this;
    }

    /** Window width in px. */
    public void setWidth(int width) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = width;
        getWindow().setAttributes(params);
    }

    /** Window height in px. */
    public void setHeight(int height) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = height;
        getWindow().setAttributes(params);
    }

    /** Animation resource played on the layout when the dialog shows. */
    public void setEnterAnim(int animRes) {
        enterAnim = animRes;
    }

    /** Animation resource played by {@link #dismissDialog()} before the dialog goes away. */
    public void setExitAnim(int animRes) {
        exitAnim = animRes;
    }

    @Override
    public void show() {
        super.show();
        if (enterAnim != 0) {
            rootView.startAnimation(AnimationUtils.loadAnimation(getContext(), enterAnim));
        }
    }

    /** Closes the dialog, after its exit animation when it has one. */
    public void dismissDialog() {
        if (exitAnim == 0 || !isShowing()) {
            dismiss();
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), exitAnim);
        rootView.startAnimation(animation);
        rootView.postDelayed(() -> {
            if (isShowing()) {
                dismiss();
            }
        }, animation.getDuration());
    }

    public void close() {
        dismissDialog();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.dialog_confirm_button) {
            onButtonClick(confirmListener);
        } else if (id == R.id.dialog_cancel_button) {
            onButtonClick(cancelListener);
        }
    }

    private void onButtonClick(OnDialogClickListener listener) {
        if (listener == null) {
            dismissDialog();
            return;
        }
        listener.onClick(this);
        if (autoDismiss) {
            dismissDialog();
        }
    }
}
