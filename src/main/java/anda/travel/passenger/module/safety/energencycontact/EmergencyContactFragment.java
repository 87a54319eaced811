/*
 * Manages the emergency contact list and the auto share settings: an on/off switch, a time window
 * and which contacts are selected. Injection in onAttach wires up a presenter whose view is this
 * fragment. Each onStart asks the presenter for the share settings and the contact list, and it
 * answers through showAutoShare, showContacts and showPeriod. Share flags and contact select
 * status use 1 for on and 2 for off. The last loaded switch state and window are cached in fields
 * and sent back whenever the switch changes.
 */
package anda.travel.passenger.module.safety.energencycontact;

import anda.travel.adapter.ItemClickListener;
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
import anda.travel.view.dialog.BaseDialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class EmergencyContactFragment extends BaseFragment implements HomeComponent.DeliveryView{

    /**
     * Request codes handed to PassActivity so that adding a contact and editing one can be told
     * apart.
     */
    public static final int ADD_CONTACT_REQUEST = 10;
    public static final int EDIT_CONTACT_REQUEST = 11;

    @BindView(R.id.img_switch)
    ImageView imgSwitch;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rv_contact)
    RecyclerView rvContact;
    @BindView(R.id.tv_add_contact)
    TextView tvAddContact;
    @Inject
    MenuPresenter presenter;

    private EmergencyContactAdapter adapter;
    /**
     * The window bounds are cached from showAutoShare and showPeriod. They stay 0 before the first
     * load, and a newly picked window replaces them once showPeriod reports it.
     */
    private long startPeriod;

    private long endPeriod;

    /**
     * 1 means sharing is on and any other value counts as off, so a toggle from the initial 0
     * sends 1.
     */
    private int isShare;
    @BindView(R.id.ll_sel_time)
    LinearLayout llSelTime;
    Unbinder unbinder;

    public static EmergencyContactFragment newInstance() {

        Bundle args = new Bundle();
        EmergencyContactFragment fragment = new EmergencyContactFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_energency_contact, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Runs after binding because it configures rvContact and llSelTime.
        initRecyclerView();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both reloads run on every start, so the list and the settings refresh on return from
        // PassActivity.
        presenter.loadAutoShare();
        presenter.loadContacts();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        rvContact.setLayoutManager(layoutManager);
        adapter = new EmergencyContactAdapter(getContext());
        rvContact.setAdapter(adapter);
        rvContact.addItemDecoration(new DividerDecoration(getContext(), 1));
        adapter.setClickListener(R.id.edit, new ItemClickListener<EmergencyContractsEntity>() {
            @Override
            public void onClick(int position, View view, EmergencyContractsEntity emergencyContractsEntity) {
                // Opens PassActivity prefilled with this contact's name, mobile and uuid under the
                // edit request code.
                PassActivity.startForEdit(getContext(), EDIT_CONTACT_REQUEST, emergencyContractsEntity.getName(), emergencyContractsEntity.getMobile(), emergencyContractsEntity.getUuid());
            }
        });
        adapter.setClickListener(R.id.delete, new ItemClickListener<EmergencyContractsEntity>() {
            @Override
            public void onClick(int position, View view, EmergencyContractsEntity emergencyContractsEntity) {
                // Deletion waits for the confirm button; cancelling closes the dialog through
                // BaseDialog.onCancelClick.
                new ConfirmDialog(getContext(), null, "删除后，将无法分享行程给该 联系人，确定删除？")
                        .setCancelText("取消")
                        .setConfirmText("确定").setConfirmListener(dialog -> confirmDelete(emergencyContractsEntity,dialog))
                        .setCancelListener(BaseDialog::onCancelClick)
                        .show();
            }

            private void confirmDelete(EmergencyContractsEntity emergencyContractsEntity, BaseDialog dialog) {
                presenter.deleteContact(emergencyContractsEntity.getUuid());
                // The dialog is dismissed as soon as the delete request is sent, without waiting
                // for its result.
                dialog.dismiss();
            }
        });
        adapter.setClickListener(R.id.iv_contacts_icon, new ItemClickListener<EmergencyContractsEntity>() {
            @Override
            public void onClick(int position, View view, EmergencyContractsEntity emergencyContractsEntity) {
                // toggle the contact's selection state (1 = selected, 2 = not selected)
                presenter.updateContact(emergencyContractsEntity.getName(), emergencyContractsEntity.getMobile(), emergencyContractsEntity.getSelectStatus() == 1 ? 2 : 1, emergencyContractsEntity.getUuid());
            }
        });
        // The time row stays disabled until showAutoShare reports that sharing is on.
        llSelTime.setEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The module gets this fragment as its view, so presenter results come back here.
        // Injecting in onAttach makes the presenter ready before onStart uses it.
        MenuModule menuModule = new MenuModule(this);

        AppComponent.builder()
                .appComponent(Application.getAppComponent())
                .menuModule(menuModule)
                .build()
                .inject(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.img_switch, R.id.ll_sel_time,R.id.tv_add_contact})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_switch:
                // Sends the flipped switch state with the cached window: 1 becomes 2, and anything
                // else becomes 1.
                presenter.updateShare(isShare == 1 ? 2 : 1, startPeriod, endPeriod);
                break;
            case R.id.tv_add_contact:
                PassActivity.startWithType(getContext(), ADD_CONTACT_REQUEST);
                break;
            case R.id.ll_sel_time:
                showTimePicker();
                break;
            default:
                break;
        }
    }

    private void showTimePicker() {
        // The picker hands back both ends of the chosen window, which go straight to the
        // presenter.
        new TimePickerDialog3(getContext(), (startPeriod1, endPeriod1) -> savePeriod(startPeriod1, endPeriod1)).showPicker();
    }


    private void savePeriod(long startPeriod, long endPeriod) {
        // Only the presenter is told; the label changes only through showPeriod.
        presenter.updatePeriod(startPeriod, endPeriod);
    }

    @Override
    public void showContacts(List<EmergencyContractsEntity> emergencyContractsEntities) {
        // The adapter gets the list first, and the scan then stops at the first contact with
        // status 1.
        this.adapter.setData(emergencyContractsEntities);
        boolean hasSelected = false;
        for (EmergencyContractsEntity emergencyContractsEntity : emergencyContractsEntities) {
            if (emergencyContractsEntity.getSelectStatus() == 1) {
                hasSelected = true;
                break;
            }
        }
        // without any selected contact, auto share is switched off
        if (!hasSelected && isShare == 1){
            // This also runs for an empty list while sharing is on, and it sends the cached window.
            presenter.updateShare(2, startPeriod, endPeriod);
        }
    }

    @Override
    public void showAutoShare(AutoShareEntity autoShareEntity) {
        // The fields are cached first so that later toggles send this state back.
        isShare = autoShareEntity.getIsShare();
        startPeriod = autoShareEntity.getStartPeriod();
        endPeriod = autoShareEntity.getEndPeriod();
        imgSwitch.setSelected(isShare == 1);
        llSelTime.setEnabled(autoShareEntity.getIsShare() == 1);
        llSelTime.setSelected(autoShareEntity.getIsShare() == 1);
        adapter.setShowSelect(autoShareEntity.getIsShare() == 1);
        // With sharing on, the contacts are reloaded so the select markers show with fresh data;
        // otherwise the list is just redrawn without them.
        if (autoShareEntity.getIsShare() == 1){
            presenter.loadContacts();
        }else {
            adapter.notifyDataSetChanged();
        }
        // The label is both ends formatted by DateUtils.formatTime and joined with a hyphen.
        tvTime.setText(DateUtils.formatTime(autoShareEntity.getStartPeriod()) + "-" + DateUtils.formatTime(autoShareEntity.getEndPeriod()));

    }

    @Override
    public void showPeriod(long startPeriod, long endPeriod) {
        // Updates the label and the cached window fields, so later toggles send this window.
        this.startPeriod = startPeriod;
        this.endPeriod = endPeriod;
        tvTime.setText(DateUtils.formatTime(startPeriod) + "-" + DateUtils.formatTime(endPeriod));
    }
}
