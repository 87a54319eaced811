/*
 * Shows a bottom dialog of remark tags in a two-column grid, with the given tags pre-selected, and
 * hands the remark text and the selected tags to a listener on confirm. Views are bound before the
 * adapter is set up, and the window is sized to the screen below the status bar. Cancel simply
 * closes the dialog.
 */
package anda.travel.passenger.view.dialog;

import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.TagEntity;
import anda.travel.utils.DensityUtils;
import anda.travel.view.base.BaseDialog;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

public class RemarkDialog extends BaseDialog {

    @BindView(R.id.dialog_confirm_button)
    TextView tvRemarkConfirm;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private RemarkTagAdapter adapter;
    /**
     * May be null; then confirm neither reports nor closes.
     */
    private final SubmitListener listener;

    public RemarkDialog(Context context, ArrayList<TagEntity> tags, ArrayList<String> selectedTags,
                        SubmitListener listener) {
        super(context, R.layout.dialog_remark);
        ButterKnife.bind(this, rootView);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new RemarkTagAdapter(getContext());
        recyclerView.setAdapter(adapter);
        if (tags != null) {
            adapter.setData(tags);
        }
        if (selectedTags != null) {
            // The given selections are added to whatever the adapter's selectedTags already holds.
            adapter.selectedTags.addAll(selectedTags);
        }
        this.listener = listener;

        setWidth(DensityUtils.getScreenWidth(context));
        // Height is the screen minus the status bar, matching the full area below it.
        setHeight(DensityUtils.getScreenHeight(context) - DensityUtils.getStatusBarHeight(context));
        setEnterAnim(R.anim.dialog_selecter_in);
        setExitAnim(R.anim.dialog_selecter_out);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public interface SubmitListener {
        void onSubmit(String remark, ArrayList<String> selectTags);
    }

    @OnClick({R.id.dialog_cancel_button, R.id.dialog_confirm_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_cancel_button:
                dismissDialog();
                break;
            case R.id.dialog_confirm_button:
                if (listener != null) {
                    // An empty remark is passed as null. The adapter's own selectedTags object is
                    // passed directly, so it reflects every selection made in this dialog.
                    listener.onSubmit(TextUtils.isEmpty(adapter.getRemark()) ? null : adapter.getRemark(), adapter.selectedTags);
                    dismissDialog();
                }
                break;
            default:
                break;
        }
    }
}
