/*
 * Base for the menu sheets. setupSheet places the sheet at the bottom at full width, sets the
 * title and fills up to three fixed option slots, pairing each text with a Runnable by index.
 */
package anda.travel.passenger.view.dialog;

import anda.travel.passenger.R;
import anda.travel.view.base.BaseDialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * 底部操作菜单（SafetyDialog、ShareDialog、AvatarDialog 共用）：标题、至多三个选项、取消；点选项先关闭再执行
 */
abstract class SheetDialog extends BaseDialog {

    private static final int[] OPTION_IDS = {R.id.tv_dialog_sheet_option1, R.id.tv_dialog_sheet_option2,
            R.id.tv_dialog_sheet_option3};

    SheetDialog(Context context) {
        super(context, R.layout.dialog_sheet);
    }

    /** 贴底铺满显示，标题和各选项依次摆上 */
    void setupSheet(int titleRes, int[] optionTexts, Runnable[] actions) {
        OptionPickerDialog.asBottomSheet(this, getContext());
        setDialogTitle(getContext().getString(titleRes));
        // optionTexts and actions must have the same length, at most three (the number of
        // OPTION_IDS). Slots past that length are left as the layout defines them.
        for (int i = 0; i < optionTexts.length; i++) {
            TextView option = (TextView) getView(OPTION_IDS[i]);
            Runnable action = actions[i];
            option.setText(optionTexts[i]);
            option.setVisibility(View.VISIBLE);
            option.setOnClickListener(v -> {
                dismissDialog();
                action.run();
            });
        }
    }
}
