/*
 * Manages emergency contacts and automatic trip sharing on one screen. Every change goes through
 * SafeDetailsPresenter, which reports back through showContacts, showShareSetting and showPeriod.
 * onStart reloads the share setting and the contacts each time the fragment becomes visible. The
 * code treats status 1 as on and any other value as off when it toggles, sending 2 for off.
 * shareStatus, startTime and endTime cache the last setting from showShareSetting and showPeriod, and every
 * share-switch update sends them back.
 */
package anda.travel.passenger.module.menu.safety.energencycontact;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.data.entity.AutoShareEntity;
import anda.travel.passenger.data.entity.EmergencyContractsEntity;
import anda.travel.passenger.module.passenger.PassActivity;
import anda.travel.passenger.view.dialog.ConfirmDialog;
import anda.travel.passenger.view.dialog.TimePickerDialog3;
import anda.travel.utils.DateUtils;
import anda.travel.utils.DividerDecoration;
import anda.travel.utils.SpanTextBuilder;
import anda.travel.view.base.BaseDialog;
import anda.travel.adapter.ItemClickListener;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.List;

import javax.inject.Inject;

public class EmergencyContactFragment extends BaseFragment implements SafeDetailsContract.View {

    /**
     * Request codes passed to PassActivity when it is opened to add or edit a contact.
     */
    public static final int REQUEST_ADD_CONTACT = 10;
    public static final int REQUEST_EDIT_CONTACT = 11;
    @BindView(R.id.ll_sel_time)
    LinearLayout llSelTime;
    @BindView(R.id.rv_contact)
    RecyclerView rvContact;
    @BindView(R.id.tv_add_contact)
    TextView tvAddContact;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.img_switch)
    ImageView imgSwitch;
    @BindView(R.id.tv_tip1)
    TextView tvTip1;
    @BindView(R.id.tv_tip2)
    TextView tvTip2;
    @BindView(R.id.tv_tip3)
    TextView tvTip3;
    /**
     * Injected in onAttach, so it exists before onCreateView and onStart use it.
     */
    @Inject
    SafeDetailsPresenter presenter;
    Unbinder unbinder;

    /**
     * The list adapter for rvContact. Row child views report clicks through setOnClickListener
     * keyed by child id.
     */
    private EmergencyContactAdapter adapter;

    /**
     * These are zero until the first showShareSetting. A switch tap before that sends period 0 to
     * 0, and since shareStatus is 0, (0 == 1) ? 2 : 1 gives 1.
     */
    private long startTime;
    private long endTime;
    private int shareStatus;

    public static EmergencyContactFragment newInstance() {
        // The bundle is empty; the fragment takes no arguments.
        Bundle args = new Bundle();
        EmergencyContactFragment fragment = new EmergencyContactFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_energency_contact, container, false);
        // Binding must precede initViews, which writes to the bound TextViews and RecyclerView.
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloading on every start lets contacts added or edited in PassActivity appear when the
        // user returns.
        presenter.loadShareSetting();
        presenter.loadContacts();
    }

    private void initViews() {
        // Each tip is built from spans, with the middle segment of the first two in the accent
        // colour.
        SpanTextBuilder.create("设置后仅在使用")
                .color(ContextCompat.getColor(getContext(), R.color.text_aid_primary))
                .append("110报警")
                .color(ContextCompat.getColor(getContext(), R.color.accent_color))
                .append("或紧急情况下，会主动通知紧急联系人")
                .color(ContextCompat.getColor(getContext(), R.color.text_aid_primary))
                .into(tvTip1);

        SpanTextBuilder.create("您可选择不同的联系人")
                .color(ContextCompat.getColor(getContext(), R.color.text_aid_primary))
                .append("开启或关闭")
                .color(ContextCompat.getColor(getContext(), R.color.accent_color))
                .append("自动分享行程")
                .color(ContextCompat.getColor(getContext(), R.color.text_aid_primary))
                .into(tvTip2);

        SpanTextBuilder.create("添加或修改紧急联系人后请及时告知对方")
                .color(ContextCompat.getColor(getContext(), R.color.text_aid_primary))
                .into(tvTip3);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvContact.setLayoutManager(layoutManager);
        adapter = new EmergencyContactAdapter(getContext());
        rvContact.setAdapter(adapter);
        rvContact.addItemDecoration(new DividerDecoration(getContext(), 1));
        // Each row callback casts the item to EmergencyContractsEntity. An item of another type
        // would throw ClassCastException.
        adapter.setOnClickListener(R.id.edit, (position, view, o) -> {
            onEditContact(position, view, (EmergencyContractsEntity) o);
        });
        adapter.setOnClickListener(R.id.delete, (position, view, o) -> {
            showDeleteDialog(position, view, (EmergencyContractsEntity) o);
        });
        adapter.setOnClickListener(R.id.iv_contacts_icon, new ItemClickListener() {
            @Override
            public void onClick(int position, View view, Object o) {
                toggleShareStatus(position, view, (EmergencyContractsEntity) o);
            }

            public void toggleShareStatus(int position, View view, EmergencyContractsEntity o) {
                // Flips the contact's selectStatus: 1 becomes 2, and any other value becomes 1.
                // Name, mobile and uuid are sent unchanged.
                presenter.updateContact(o.getName(), o.getMobile(), o.getSelectStatus() == 1 ? 2 : 1, o.getUuid());
            }
        });
        // The time row stays disabled until showShareSetting reports sharing as on.
        llSelTime.setEnabled(false);

    }

    private void onEditContact(int position, View view, EmergencyContractsEntity o) {
        // position and view are unused. The contact is identified to PassActivity by its uuid.
        PassActivity.startForEdit(getContext(), REQUEST_EDIT_CONTACT, o.getName(), o.getMobile(), o.getUuid());
    }

    private void showDeleteDialog(int position, View view, EmergencyContractsEntity o) {
        // Nothing is deleted unless the confirm button is pressed. Cancel only closes the dialog.
        new ConfirmDialog(getContext(), null, "删除后，将无法分享行程给该 联系人，确定删除？")
                .setCancelText("取消")
                .setConfirmText("确定")
                .setConfirmListener(dialog -> deleteContact(o, dialog))
                .setCancelListener(BaseDialog::close)
                .show();
    }

    private void deleteContact(EmergencyContractsEntity o, BaseDialog dialog) {
        // The dialog closes right after the request is sent. The list changes only if the
        // presenter later calls showContacts.
        presenter.deleteContact(o.getUuid());
        dialog.dismiss();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Builds the component with MenuModule given this fragment as its view. This must happen
        // before onStart calls the presenter.
        DaggerSafeDetailsComponent.builder()
                .appComponent(Application.getAppComponent())
                .safeDetailsModule(new SafeDetailsModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests and bindings are released with the view, while the fragment itself may stay alive.
        presenter.unsubscribe();
        unbinder.unbind();
    }

    @OnClick({R.id.ll_sel_time, R.id.tv_add_contact, R.id.img_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_switch:
                // Toggles against the cached status, so 1 sends 2 and anything else sends 1,
                // together with the cached period.
                presenter.updateShareSetting((shareStatus == 1) ? 2 : 1, startTime, endTime);
                break;
            case R.id.ll_sel_time:
                showTimePicker();
                break;
            case R.id.tv_add_contact:
                // This button is hidden once five contacts exist; see showContacts.
                PassActivity.startWithType(getContext(), REQUEST_ADD_CONTACT);
                break;
            default:
                break;
        }
    }

    private void showTimePicker() {
        // The picker returns start and end, which go to updatePeriod.
        TimePickerDialog3 timePickerDialog3 = new TimePickerDialog3(getContext(), (start, end) -> savePeriod(start, end));
        timePickerDialog3.showPicker();
    }

    private void savePeriod(long start, long end) {
        presenter.updatePeriod(start, end);
    }

    @Override
    public void showContacts(List<EmergencyContractsEntity> list) {
        adapter.setAll(list);
        boolean checked = false;
        // One contact with status 1 is enough to count as selected.
        for (EmergencyContractsEntity o : list) {
            if (o.getSelectStatus() == 1) {
                checked = true;
                break;
            }
        }
        // With no contact selected, automatic sharing is switched off
        if (!checked && shareStatus == 1) {
            // This also runs for an empty list while sharing is on, sending 2 with the cached
            // period.
            presenter.updateShareSetting(2, startTime, endTime);
        }
        // Four contacts keep the add button visible, while five or more hide it.
        tvAddContact.setVisibility((list.size() >= 5) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showShareSetting(AutoShareEntity entity) {
        // Cached so the next switch tap can toggle from it.
        shareStatus = entity.getIsShare();
        startTime = entity.getStartPeriod();
        endTime = entity.getEndPeriod();
        imgSwitch.setSelected(shareStatus == 1);
        llSelTime.setEnabled(entity.getIsShare() == 1);
        llSelTime.setSelected(entity.getIsShare() == 1);
        adapter.setShareOpen(entity.getIsShare() == 1);
        // When sharing is on, contacts are fetched again. When it is off, the rows already held
        // are only redrawn with the new share flag.
        if (entity.getIsShare() == 1) {
            presenter.loadContacts();
        } else {
            adapter.notifyDataSetChanged();
        }
        // Shows the period as start-end, each formatted by DateUtils.formatTime.
        tvTime.setText(DateUtils.formatTime(entity.getStartPeriod())
                + "-" + DateUtils.formatTime(entity.getEndPeriod()));
    }

    @Override
    public void showPeriod(long start, long end) {
        // The new period is cached so the next switch tap sends it.
        startTime = start;
        endTime = end;
        tvTime.setText(DateUtils.formatTime(start) + "-" + DateUtils.formatTime(end));
    }
}
