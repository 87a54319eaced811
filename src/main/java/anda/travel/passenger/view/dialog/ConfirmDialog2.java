/*
 * Reuses the two-button dialog but puts buttonText on the confirm button and hides the cancel
 * button, which callers can show again.
 */
package anda.travel.passenger.view.dialog;

import android.content.Context;

/**
 * 单按钮提示弹框：标题（可为空）、内容和一个按钮；需要时可用 setCancelButtonVisible(true) 显示取消按钮
 */
public class ConfirmDialog2 extends ConfirmDialog {

    public ConfirmDialog2(Context context, String title, String content, String buttonText) {
        super(context, title, content);
        setConfirmText(buttonText);
        setCancelButtonVisible(false);
    }
}
