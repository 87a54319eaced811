/*
 * Shows the invoice fields for a last check and calls OnConfirmListener after the confirm button
 * has closed the dialog. describe builds the multi-line body before the dialog exists, and the
 * body is then left-aligned.
 */
package anda.travel.passenger.view.dialog;

import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.InvoiceSubmitEntity;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 开票前确认：抬头类型、抬头、税号（公司抬头）、邮箱（电子发票）、是否附行程单；确定后回调提交
 */
public class InvoiceConfirmDialog extends ConfirmDialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    public InvoiceConfirmDialog(Context context, boolean isCompany, InvoiceSubmitEntity entity, OnConfirmListener listener) {
        super(context, context.getString(R.string.dialog_invoice_title), describe(context, isCompany, entity),
                context.getString(R.string.dialog_cancel), context.getString(R.string.dialog_confirm));
        ((TextView) getView(R.id.dialog_content)).setGravity(Gravity.START);
        // The dialog is dismissed before onConfirm runs, so the submit step starts with the dialog
        // already closed.
        setConfirmListener(dialog -> {
            dismissDialog();
            listener.onConfirm();
        });
    }

    /**
     * Static because it is evaluated inside the super(...) arguments, where no instance member can
     * be used yet. For example, a personal invoice without email gives three lines (type, name,
     * trip-sheet flag), and a company invoice with email gives five.
     */
    private static String describe(Context context, boolean isCompany, InvoiceSubmitEntity entity) {
        StringBuilder text = new StringBuilder()
                .append(context.getString(R.string.dialog_invoice_type, entity.getType())).append('\n')
                .append(context.getString(R.string.dialog_invoice_name, entity.getName())).append('\n');
        if (isCompany) {
            text.append(context.getString(R.string.dialog_invoice_num, entity.getNum())).append('\n');
        }
        if (entity.getEmail() != null) {
            text.append(context.getString(R.string.dialog_invoice_email, entity.getEmail())).append('\n');
        }
        // The trip-sheet line always comes last and gets no trailing newline.
        return text.append(context.getString(R.string.dialog_invoice_order, entity.getIsNeedOrder())).toString();
    }
}
