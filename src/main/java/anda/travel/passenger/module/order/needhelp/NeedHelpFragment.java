/*
 * Lets a passenger file a complaint about an order and follow how it is handled. After injection
 * in onAttach, each resume asks the presenter for the order's complaint. showComplaintStatus then
 * shows the in-progress or finished record, or, when there is none, the form plus a request for
 * tags that showTags fills. The form pairs selectable tags with a header row holding an "other"
 * checkbox and a free-text field, and the two are kept mutually exclusive. Submitting hands both
 * to the presenter, and showComplaintSubmitted then switches to the in-progress view.
 */
package anda.travel.passenger.module.order.needhelp;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.data.entity.CommentEntity;
import anda.travel.passenger.module.order.needhelp.adapter.TagAdapter;
import anda.travel.passenger.module.vo.TagVO;
import anda.travel.passenger.util.CallUtils;
import anda.travel.passenger.view.dialog.ConfirmDialog;
import anda.travel.view.base.BaseDialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import javax.inject.Inject;

/**
 * 功能 投诉反馈页面
 * -----------------
 */

public class NeedHelpFragment extends BaseFragment implements NeedHelpContract.View {
    @BindView(R.id.img_processing) ImageView imgProcessing;
    @BindView(R.id.tv_company_title) TextView tvCompanyTitle;
    @BindView(R.id.tv_complaint) TextView tvComplaint;
    @BindView(R.id.tv_processing) TextView tvProcessing;
    @BindView(R.id.tv_company_result) TextView tvCompanyResult;
    @BindView(R.id.tv_number) TextView tvNumber;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.btn_commit) TextView btnCommit;
    @BindView(R.id.ll_processing) LinearLayout llProcessing;
    @BindView(R.id.ll_compain_has_been_processed) LinearLayout llCompainHasBeenProcessed;
    @BindView(R.id.ll_contract) LinearLayout llContract;
    /**
     * Injected in onAttach, so it exists before onCreateView and onResume use it.
     */
    @Inject NeedHelpPresenter presenter;

    private TagAdapter adapter;

    /**
     * Written by the hosting activity after creation and read in onResume; null if the intent
     * carried no UUID.
     */
    public String orderUuid;
    private CheckBox otherCheckBox;
    private EditText otherReasonEdit;
    /**
     * Number both shown and dialled. It comes from config, or from the app's fallback string
     * resource when the config value is null.
     */
    private String serverPhone;

    public static NeedHelpFragment newInstance() {
        Bundle args = new Bundle();
        NeedHelpFragment fragment = new NeedHelpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_needhelp, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        if (ConfigManager.getInstance().getConfig().getServerPhone() != null) {
            serverPhone = ConfigManager.getInstance().getConfig().getServerPhone();
            tvNumber.setText(serverPhone);
        } else {
            serverPhone = getString(R.string.app_config_contact_us_phone);
            tvNumber.setText(serverPhone);
        }
        adapter = new TagAdapter(getContext());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        // The "other" row is inflated against the list without being attached and handed to the
        // adapter as its header view, so it sits above the tags.
        View otherEditText = LayoutInflater.from(getActivity()).inflate(R.layout.item_other_edit, recyclerView, false);
        otherCheckBox = otherEditText.findViewById(R.id.check_other);
        otherReasonEdit = otherEditText.findViewById(R.id.edit_complain);
        // Together with onTagSelected, this keeps "other" and the tag selection mutually
        // exclusive.
        otherCheckBox.setOnCheckedChangeListener(this::onOtherCheckedChanged);
        otherEditText.findViewById(R.id.otherReason_ll).setOnClickListener(this::onOtherReasonClick);
        adapter.addHeaderView(otherEditText);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onTagSelected);
    }

    /**
     * Checking "other" clears every tag selection and redraws the list. Unchecking only hides the
     * text field; its text stays but is ignored at submit while unchecked.
     */
    private void onOtherCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            adapter.clearSelected();
            adapter.notifyDataSetChanged();
            otherReasonEdit.setVisibility(View.VISIBLE);
        } else {
            otherReasonEdit.setVisibility(View.GONE);
        }
    }

    /**
     * A tap anywhere on the row toggles the checkbox, which in turn runs onOtherCheckedChanged.
     */
    private void onOtherReasonClick(View view) {
        otherCheckBox.setChecked(!otherCheckBox.isChecked());
    }

    /**
     * Unchecks "other" first, which hides the free-text field, then lets the adapter record the
     * chosen tag.
     */
    private void onTagSelected(int i, View view, TagVO tag) {
        otherCheckBox.setChecked(false);
        adapter.selectTag(i, view, tag);
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        DaggerNeedHelpComponent.builder().appComponent(Application.getAppComponent()).needHelpModule(new NeedHelpModule(this)).build().inject(this);
    }

    /**
     * Subscribes and reloads the complaint on every resume, so returning to the screen refreshes
     * its status; onPause drops the subscription.
     */
    @Override public void onResume() {
        super.onResume();
        presenter.subscribe();
        presenter.loadComplaint(orderUuid);
    }

    @Override public void onPause() {
        super.onPause();
        presenter.unsubscribe();
    }

    @OnClick({R.id.ll_contract, R.id.btn_commit}) public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.ll_contract:
                // Asks before dialling. Confirm closes the dialog and calls serverPhone; cancel
                // only closes it.
                new ConfirmDialog(getContext(), getString(R.string.call_customer_hot, serverPhone), null) //
                        .setCancelListener(BaseDialog::dismissDialog) //
                        .setConfirmListener(this::callServicePhone) //
                        .show();
                break;
            case R.id.btn_commit:
                // Checks run in order: at least one tag or "other" must be chosen, then a checked
                // "other" needs text. E.g. only "other" with text "late" submits an empty reason
                // and "late"; a tag with "other" unchecked sends "" as the extra text.
                final String reason = adapter.getSelectedTags();
                if (TextUtils.isEmpty(reason) && !otherCheckBox.isChecked()) {
                    showToast(R.string.least_one_tag);
                    break;
                }
                if (otherCheckBox.isChecked() && otherReasonEdit.getText().toString().isEmpty()) {
                    showToast(R.string.input_complain_reason);
                    break;
                }
                presenter.submitComplaint(orderUuid, reason, otherCheckBox.isChecked() ? otherReasonEdit.getText().toString() : "");
                break;
            default:
                break;
        }
    }

    private void callServicePhone(final BaseDialog dialog) {
        dialog.dismissDialog();
        CallUtils.call(getContext(), serverPhone);
    }

    /**
     * Shows the tag list, hides the status block and replaces the adapter's data.
     */
    @Override public void showTags(List<TagVO> tags) {
        recyclerView.setVisibility(View.VISIBLE);
        llProcessing.setVisibility(View.GONE);
        adapter.setAll(tags);
    }

    @Override public void showComplaintStatus(CommentEntity complaint) {
        // A null complaint is treated as status 4, so cases 1 to 3 are reached only with a real
        // entity to read from.
        int status = complaint == null ? 4 : complaint.getStatus();
        switch (status) {
            // Statuses 1 and 2 both show the in-progress block. The shown text is the complaint
            // contents, or the remark when the contents are empty.
            case 1:
            case 2:
                tvCompanyTitle.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                llProcessing.setVisibility(View.VISIBLE);
                llCompainHasBeenProcessed.setVisibility(View.GONE);
                tvComplaint.setText(TextUtils.isEmpty(complaint.getContents()) ? complaint.getRemark() : complaint.getContents());
                tvProcessing.setText(getString(R.string.complain_status_doing));
                btnCommit.setVisibility(View.GONE);
                break;
            // Status 3 swaps in the done image, shows the result (empty when null) and hides the
            // title and the form.
            case 3:
                imgProcessing.setImageResource(R.drawable.help_yichuli);
                tvCompanyTitle.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                llProcessing.setVisibility(View.VISIBLE);
                llCompainHasBeenProcessed.setVisibility(View.VISIBLE);
                tvProcessing.setText(getString(R.string.complain_status_done));
                tvComplaint.setText(TextUtils.isEmpty(complaint.getContents()) ? complaint.getRemark() : complaint.getContents());
                tvCompanyResult.setText(complaint.getResult() == null ? "" : complaint.getResult());
                tvCompanyResult.setVisibility(View.VISIBLE);
                btnCommit.setVisibility(View.GONE);
                break;
            // Status 4 (no complaint) shows the form and asks the presenter for tags; the list
            // fills when showTags is called. Any other status leaves the views unchanged.
            case 4:
                tvCompanyTitle.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                llProcessing.setVisibility(View.GONE);
                tvCompanyResult.setVisibility(View.GONE);
                btnCommit.setVisibility(View.VISIBLE);
                presenter.loadTags();
                break;
            default:
                break;
        }
    }

    /**
     * After a submit, replaces the form with the in-progress block showing s, and confirms with a
     * toast.
     */
    @Override public void showComplaintSubmitted(String s) {
        recyclerView.setVisibility(View.GONE);
        llProcessing.setVisibility(View.VISIBLE);
        tvProcessing.setText(getString(R.string.complain_status_doing));
        tvComplaint.setText(s);
        btnCommit.setVisibility(View.GONE);
        showToast(R.string.receive_complain);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
    }
}
