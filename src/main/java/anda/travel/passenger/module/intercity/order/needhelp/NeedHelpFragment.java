/*
 * Lets a passenger see the complaint state of an order, file a new complaint, or call customer
 * service. On each resume the injected presenter loads the complaint status for orderUuid.
 * showStatus then either shows an existing complaint as in progress or done, or, when there is
 * none, shows the reason list and asks the presenter for tags, which arrive through showTags. The
 * list pairs preset tags with an 'other' row whose checkbox excludes tag selection. The commit
 * button checks that choice before sending it, and showComplaint switches the screen to the
 * in-progress state with the submitted reason.
 */
package anda.travel.passenger.module.intercity.order.needhelp;

import anda.travel.passenger.R;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.data.entity.CommentEntity;
import anda.travel.passenger.module.intercity.order.needhelp.adapter.NeedHelpAdapter;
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

public class NeedHelpFragment extends BaseFragment implements NeedHelpContract.View {

    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.ll_contract)
    LinearLayout llContract;
    @BindView(R.id.tv_company_title)
    TextView tvCompanyTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.img_processing)
    ImageView imgProcessing;
    @BindView(R.id.tv_processing)
    TextView tvProcessing;
    @BindView(R.id.tv_complaint)
    TextView tvComplaint;
    @BindView(R.id.tv_company_result)
    TextView tvCompanyResult;
    @BindView(R.id.ll_compain_has_been_processed)
    LinearLayout llCompainHasBeenProcessed;
    @BindView(R.id.ll_processing)
    LinearLayout llProcessing;
    @BindView(R.id.btn_commit)
    TextView btnCommit;

    @Inject
    NeedHelpPresenter presenter;
    private NeedHelpAdapter adapter;

    /**
     * Set by the hosting activity rather than from arguments. Read in onResume and on commit.
     */
    public String orderUuid;
    private CheckBox otherCheckBox;
    private EditText complainEdit;
    /**
     * The number shown on screen and dialled after the call confirmation.
     */
    private String servicePhone;

    public static NeedHelpFragment newInstance(int params){
        Bundle args = new Bundle();
        NeedHelpFragment fragment = new NeedHelpFragment();
        args.putInt("PARAMS",params);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_needhelp, container, false);
        ButterKnife.bind(this,rootView);
        setupViews();
        // The int parameter from the arguments goes straight to the presenter.
        int params = getArguments().getInt("PARAMS");
        presenter.setParams(params);
        return rootView;
    }

    private void setupViews() {
        // Falls back to the bundled phone string when the config has no server phone.
        if(ConfigManager.getInstance().getConfig().getServerPhone() != null){
            servicePhone = ConfigManager.getInstance().getConfig().getServerPhone();
            tvNumber.setText(servicePhone);
        }else {
            servicePhone = getString(R.string.app_config_contact_us_phone);
            tvNumber.setText(servicePhone);
        }
        adapter = new NeedHelpAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The 'other reason' row is added as a header of the tag list, so it scrolls with the
        // tags.
        View otherView = LayoutInflater.from(getActivity()).inflate(R.layout.item_other_edit, recyclerView, false);
        otherCheckBox = otherView.findViewById(R.id.check_other);
        complainEdit = otherView.findViewById(R.id.edit_complain);
        otherCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onOtherCheckedChanged(buttonView,isChecked));
        // Tapping anywhere on the row toggles the checkbox, which in turn runs
        // onOtherCheckedChanged.
        otherView.findViewById(R.id.otherReason_ll).setOnClickListener(v -> onOtherReasonClicked(v));
        adapter.addHeaderView(otherView);

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((pos, view, tagVO) -> onTagSelected(pos, view, tagVO));

    }

    private void onOtherCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking 'other' clears every tag selection and refreshes the list so the tags redraw
        // unchecked. Unchecking only hides the text box and keeps any typed text.
        if (isChecked) {
            adapter.clearSelected();
            adapter.notifyDataSetChanged();
            complainEdit.setVisibility(View.VISIBLE);
        } else{
            complainEdit.setVisibility(View.GONE);
        }
    }

    private void onOtherReasonClicked(View v) {
        otherCheckBox.setChecked(!otherCheckBox.isChecked());
    }

    private void onTagSelected(int pos, View view, TagVO tagVO) {
        // Selecting a tag unchecks 'other' first, so a tag and the other reason are never chosen
        // together.
        otherCheckBox.setChecked(false);
        adapter.selectItem(pos, view, tagVO);
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs on attach, before onCreateView passes params to the presenter.
        super.onAttach(context);
        DaggerNeedHelpComponent
                .builder()
                .appComponent(Application.getAppComponent())
                .needHelpModule(new NeedHelpModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Status is reloaded on every resume, so the screen reflects a complaint filed or
        // processed while it was away.
        presenter.subscribe();
        presenter.loadStatus(orderUuid);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.unSubscribe();
    }


    @OnClick({R.id.ll_contract, R.id.btn_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // Commit needs at least one tag or the 'other' box. With 'other' checked, its text
                // must be nonempty. The free text is sent only while 'other' is checked; otherwise
                // an empty string is sent.
                String tags = adapter.getSelectedTags();
                if (TextUtils.isEmpty(tags) && !otherCheckBox.isChecked()) {
                    showToast(R.string.least_one_tag);
                } else if (otherCheckBox.isChecked() && complainEdit.getText().toString().isEmpty()) {
                    showToast(R.string.input_complain_reason);
                } else {
                    presenter.commitComplaint(orderUuid, tags, otherCheckBox.isChecked() ? complainEdit.getText().toString() : "");
                }
                break;
            case R.id.ll_contract:
                // Cancel only closes the dialog. Confirm closes it and then dials servicePhone.
                new ConfirmDialog(getContext(), getString(R.string.call_customer_hot, servicePhone), null)
                        .setCancelListener(BaseDialog::dismissDialog)
                        .setConfirmListener(dialog -> onCallConfirmed(dialog))
                        .show();
                break;
        }
    }

    private void onCallConfirmed(BaseDialog dialog) {
        dialog.dismissDialog();
        CallUtils.call(getContext(), servicePhone);
    }

    @Override
    public void showTags(List<TagVO> tagVOList) {
        recyclerView.setVisibility(View.VISIBLE);
        llProcessing.setVisibility(View.GONE);
        adapter.setAll(tagVOList);
    }

    @Override
    public void showStatus(CommentEntity commentEntity) {
        // A null entity is treated as status 4, no complaint yet. Statuses outside 1 to 4 leave
        // the views unchanged.
        int status = commentEntity == null ? 4 : commentEntity.getStatus();
        switch (status) {
            // Statuses 1 and 2 both show the complaint as in progress. The complaint text falls
            // back to the remark when the contents are empty.
            case 1:
            case 2:
                tvCompanyTitle.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                llProcessing.setVisibility(View.VISIBLE);
                llCompainHasBeenProcessed.setVisibility(View.GONE);

                tvComplaint.setText(TextUtils.isEmpty(commentEntity.getContents()) ? commentEntity.getRemark() : commentEntity.getContents());
                tvProcessing.setText(getString(R.string.complain_status_doing));
                btnCommit.setVisibility(View.GONE);
                break;
            case 3:  //3 处理完毕
                imgProcessing.setImageResource(R.drawable.help_yichuli);
                tvCompanyTitle.setVisibility(View.GONE);

                recyclerView.setVisibility(View.GONE);
                llProcessing.setVisibility(View.VISIBLE);
                llCompainHasBeenProcessed.setVisibility(View.VISIBLE);

                tvProcessing.setText(getString(R.string.complain_status_done));
                tvComplaint.setText(TextUtils.isEmpty(commentEntity.getContents()) ? commentEntity.getRemark() : commentEntity.getContents());
                // A null result shows as empty text.
                tvCompanyResult.setText(commentEntity.getResult() == null ? "" : commentEntity.getResult());
                tvCompanyResult.setVisibility(View.VISIBLE);
                btnCommit.setVisibility(View.GONE);
                break;
            case 4:  //4 尚无投诉记录
                tvCompanyTitle.setVisibility(View.VISIBLE);

                recyclerView.setVisibility(View.VISIBLE);
                llProcessing.setVisibility(View.GONE);
                tvCompanyResult.setVisibility(View.GONE);
                btnCommit.setVisibility(View.VISIBLE);
                // Only this branch requests the tags, so the list stays empty while a complaint
                // exists.
                presenter.loadTags();
                break;
        }
    }

    @Override
    public void showComplaint(String reason) {
        // Shows the submitted reason as in progress and hides the commit button, without reloading
        // the status.
        recyclerView.setVisibility(View.GONE);
        llProcessing.setVisibility(View.VISIBLE);
        tvProcessing.setText(getString(R.string.complain_status_doing));
        tvComplaint.setText(reason);
        btnCommit.setVisibility(View.GONE);
        showToast(R.string.receive_complain);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
