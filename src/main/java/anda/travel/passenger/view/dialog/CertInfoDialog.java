/*
 * Single-button notice whose body is two formatted lines, the name line and then the ID line,
 * joined by a newline, with a fixed acknowledge text on the button.
 */
package anda.travel.passenger.view.dialog;

import anda.travel.passenger.R;

import android.content.Context;

/**
 * 实名认证信息：姓名和身份证号
 */
public class CertInfoDialog extends ConfirmDialog2 {

    public CertInfoDialog(Context context, String name, String idCard) {
        super(context, context.getString(R.string.dialog_cert_title),
                context.getString(R.string.dialog_cert_name, name) + "\n" + context.getString(R.string.dialog_cert_id, idCard),
                context.getString(R.string.dialog_know));
    }
}
