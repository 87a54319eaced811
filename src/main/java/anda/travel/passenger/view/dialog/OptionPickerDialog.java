/*
 * Bottom sheet with a single NumberPicker column. The second column of the shared picker layout is
 * hidden, setOnptions fills the first, and confirm maps the picker value straight back to an index
 * into the options list. asBottomSheet and fill are shared with the other sheet and picker dialogs
 * in this package.
 */
package anda.travel.passenger.view.dialog;

import anda.travel.passenger.R;
import anda.travel.utils.DensityUtils;
import anda.travel.view.base.BaseDialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部单列选择弹框（车型、调度费、性别、人数…）：滚轮选一项，确定后回传位置和文字
 */
public class OptionPickerDialog extends BaseDialog {

    public interface OnOptionPickedListener {
        void onOptionPicked(int index, String item);
    }

    private final NumberPicker picker;
    private List<String> options = new ArrayList<>();

    public OptionPickerDialog(Context context, String title, String subtitle, OnOptionPickedListener listener) {
        super(context, R.layout.dialog_picker);
        asBottomSheet(this, context);
        setDialogTitle(title);
        setContent(subtitle);
        picker = (NumberPicker) getView(R.id.np_dialog_picker_first);
        getView(R.id.np_dialog_picker_second).setVisibility(View.GONE);
        setConfirmListener(dialog -> {
            dismissDialog();
            // The picker's range starts at 0, so its value is the list index directly. setOptions
            // must therefore run before confirm can be pressed.
            listener.onOptionPicked(picker.getValue(), options.get(picker.getValue()));
        });
    }

    /** 选项和默认选中的位置 */
    public OptionPickerDialog setOptions(List<String> options, int selected) {
        this.options = options;
        fill(picker, options, selected);
        return this;
    }

    public void showPicker() {
        show();
    }

    /** 铺满屏宽、贴底显示 */
    static void asBottomSheet(BaseDialog dialog, Context context) {
        dialog.setWidth(DensityUtils.getScreenWidth(context));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /** 换一组滚轮文字，选中 value（超出范围时取最近的一项） */
    static void fill(NumberPicker picker, List<String> labels, int value) {
        // Displayed values are cleared before the range changes, so the old array is never paired
        // with a range it is too short for.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.size() - 1);
        picker.setDisplayedValues(labels.toArray(new String[0]));
        // Wrapping is turned off before setValue, so an out-of-range value is clamped instead of
        // wrapped. For example, 5 with three labels selects index 2.
        picker.setWrapSelectorWheel(false);
        picker.setValue(value);
    }
}
