/*
 * Two-button confirmation dialog built on BaseDialog. The overridden listener setters and the
 * other setters return ConfirmDialog so calls can be chained after construction, for example new
 * ConfirmDialog(...).setConfirmListener(l).cancelable(false).
 */
package anda.travel.passenger.view.dialog;

import anda.travel.passenger.R;
import anda.travel.view.base.BaseDialog;

import android.content.Context;
import android.view.View;

/**
 * 确认弹框：标题（可为空）、内容、取消和确定两个按钮，按钮文字可指定
 */
public class ConfirmDialog extends BaseDialog {

    public ConfirmDialog(Context context, String title, String content) {
        super(context);
        // A null title leaves whatever title the base layout already shows.
        if (title != null) {
            setDialogTitle(title);
        }
        if (content != null) {
            setContent(content);
        } else {
            // A null content hides the content view completely instead of leaving an empty line.
            getView(R.id.dialog_content).setVisibility(View.GONE);
        }
    }

    public ConfirmDialog(Context context, String title, String content, String cancelText, String confirmText) {
        // Runs the three-argument constructor first, so the null rules for title and content still
        // apply, and then replaces both button texts.
        this(context, title, content);
        setCancelText(cancelText);
        setConfirmText(confirmText);
    }

    @Override
    public ConfirmDialog setConfirmListener(OnDialogClickListener listener) {
        super.setConfirmListener(listener);
        return this;
    }

    @Override
    public ConfirmDialog setCancelListener(OnDialogClickListener listener) {
        super.setCancelListener(listener);
        return this;
    }

    /** 返回键能否关闭弹框 */
    public ConfirmDialog cancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    /** 点击弹框外部能否关闭弹框 */
    public ConfirmDialog outsideCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public ConfirmDialog setCancelButtonVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden button also gives up its space in the layout.
        getView(R.id.dialog_cancel_button).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ConfirmDialog setConfirmButtonVisible(boolean visible) {
        getView(R.id.dialog_confirm_button).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
