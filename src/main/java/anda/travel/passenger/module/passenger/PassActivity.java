/*
 * Edits a contact's name and mobile number, in a mode chosen by the int "type" extra. Types 10 and
 * 11 turn the screen into the add and edit forms for an emergency contact, which the bottom button
 * saves through the presenter. Any other type shows a passenger picker fed from the presenter's
 * stored and recent lists; the header's right text saves to AlarmApi and posts the passenger on
 * the EventBus. Both text fields feed a watcher that enables the bottom button, the contact row
 * fills them from the phone book, and back navigation goes through confirmExit, which asks before
 * dropping unsaved input.
 */
package anda.travel.passenger.module.passenger;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.data.alarm.AlarmApi;
import anda.travel.passenger.event.AddressSelectedEvent;
import anda.travel.passenger.module.vo.PassengerVO;
import anda.travel.passenger.util.ContactUtils;
import anda.travel.passenger.util.LengthInputFilter;
import anda.travel.passenger.view.dialog.ConfirmDialog;
import anda.travel.utils.PreferenceStore;
import anda.travel.utils.validator.PhoneValidator;
import anda.travel.view.base.BaseDialog;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能 联系人表
 * -----------------
 */

public class PassActivity extends BaseActivity implements PassengerContract.View, TextWatcher, View.OnClickListener {
    @BindView(R.id.img_head_left) ImageView imgHeadLeft;
    @BindView(R.id.tx_head_title) TextView txHeadTitle;
    @BindView(R.id.tx_head_right) TextView txHeadRight;
    @BindView(R.id.tv_notice) TextView tvNotice;
    @BindView(R.id.btn_add_contact) TextView btnAddContact;
    @BindView(R.id.et_passenger) EditText etPassenger;
    @BindView(R.id.et_mobile) EditText etMobile;
    @BindView(R.id.rv_pass) RecyclerView rvPass;
    @BindView(R.id.tv_record) TextView tvRecord;

    @Inject PassengerPresenter presenter;
    PassengerAdapter passengerAdapter;
    /**
     * Local passenger store that savePassenger writes to.
     */
    @Inject AlarmApi contactRepository;
    @Inject PreferenceStore commonUtils;


    /**
     * Mode from the "type" extra: 0 when absent, 10 adds an emergency contact and 11 edits one.
     */
    private int type;
    /**
     * Values the screen opened with. confirmExit compares against the name and mobile, and
     * contactUuid is passed through on save (null when not supplied).
     */
    private String originalName, originalMobile, contactUuid;

    public static void start(Context context) {
        Intent starter = new Intent(context, PassActivity.class);
        context.startActivity(starter);
    }

    public static void startWithType(Context context, int type) {
        Intent starter = new Intent(context, PassActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    public static void startForEdit(Context context, int type, String name, String mobile, String uuid) {
        Intent starter = new Intent(context, PassActivity.class);
        starter.putExtra("type", type);
        starter.putExtra("name", name);
        starter.putExtra("mobile", mobile);
        starter.putExtra("uuid", uuid);
        context.startActivity(starter);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass);
        ButterKnife.bind(this);

        // Injection must come before initRecycler, which calls the presenter.
        DaggerPassengerComponent.builder().appComponent(Application.getAppComponent()).passengerModule(new PassengerModule(this)).build().inject(this);
        // Watchers are added before initHeader fills the fields, so a prefilled edit form runs
        // onTextChanged and enables the bottom button.
        bindListeners();
        initHeader();
        initRecycler();
        bindHeadRightClick();
    }

    private void bindListeners() {
        etPassenger.addTextChangedListener(this);
        etMobile.addTextChangedListener(this);
        imgHeadLeft.setOnClickListener(this);
    }

    private void initHeader() {
        txHeadRight.setVisibility(View.VISIBLE);
        originalName = getIntent().getStringExtra("name");
        originalMobile = getIntent().getStringExtra("mobile");
        contactUuid = getIntent().getStringExtra("uuid");
        // Prefills only when both a name and a mobile were passed.
        if (!TextUtils.isEmpty(originalName) && !TextUtils.isEmpty(originalMobile)) {
            etPassenger.setText(originalName);
            etMobile.setText(originalMobile);
        }
        type = getIntent().getIntExtra("type", 0);
        if (type == 10) {
            txHeadRight.setVisibility(View.GONE);
            tvRecord.setVisibility(View.GONE);
            rvPass.setVisibility(View.GONE);
            tvNotice.setVisibility(View.GONE);
            txHeadTitle.setText("添加紧急联系人");
            etPassenger.setHint("请输入紧急联系人姓名");
            etMobile.setHint("请输入紧急联系人电话");
            btnAddContact.setVisibility(View.VISIBLE);
            btnAddContact.setText("确认新增");
        } else if (type == 11) {
            txHeadRight.setVisibility(View.GONE);
            tvRecord.setVisibility(View.GONE);
            rvPass.setVisibility(View.GONE);
            tvNotice.setVisibility(View.GONE);
            etPassenger.setHint("请输入紧急联系人姓名");
            etMobile.setHint("请输入紧急联系人电话");
            txHeadTitle.setText("编辑紧急联系人");
            btnAddContact.setVisibility(View.VISIBLE);
            btnAddContact.setText("保存编辑");
        }
    }

    private void initRecycler() {
        passengerAdapter = new PassengerAdapter(this);
        rvPass.setLayoutManager(new LinearLayoutManager(this));
        rvPass.setAdapter(passengerAdapter);
        presenter.loadPassengers();
        presenter.loadRecentPassengers();
        // The name length is capped by LengthInputFilter(10).
        etPassenger.setFilters(new InputFilter[] {new LengthInputFilter(10)});
        passengerAdapter.setOnItemClickListener(this::onPassengerSelected);
    }

    /**
     * Copies the tapped passenger's name and mobile into the fields, which also updates the bottom
     * button through the watcher.
     */
    private void onPassengerSelected(int i, View view, PassengerVO vo) {
        etPassenger.setText(vo.getName());
        etMobile.setText(vo.getMobile());
    }

    private void bindHeadRightClick() {
        txHeadRight.setOnClickListener(view -> savePassenger(view));
    }

    /**
     * Checks run in order: empty mobile, then mobile format; only then is a passenger built.
     */
    private void savePassenger(View view) {
        if (!TextUtils.isEmpty(etMobile.getText())) {
            if (PhoneValidator.isMobile(etMobile.getText().toString())) {
                PassengerVO passengerVO = new PassengerVO();
                if (!TextUtils.isEmpty(etPassenger.getText())) {
                    passengerVO.setName(etPassenger.getText().toString());
                } else {
                    // With no name given, the mobile from index 7 on is used, e.g. "13800001234"
                    // becomes "乘客1234".
                    passengerVO.setName("乘客" + etMobile.getText().toString().substring(7));
                }
                passengerVO.setMobile(etMobile.getText().toString());
                contactRepository.deletePassenger(passengerVO.toEntity());
                contactRepository.insertPassenger(passengerVO.toEntity());
                // Hands the passenger to EventBus listeners, then closes without waiting for any
                // reply.
                EventBus.getDefault().post(new AddressSelectedEvent(3535, passengerVO));
                finish();
            } else {
                showToast(R.string.pass_phone_error);
            }
        } else {
            showToast(R.string.pass_phone_empty);
        }
    }

    @OnClick({R.id.ll_contract, R.id.btn_add_contact}) @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_contract:
                // openContactPicker is reached only through checkPermissions with READ_CONTACTS.
                checkPermissions(new String[] {Manifest.permission.READ_CONTACTS}, this::openContactPicker, R.string.contract_permission_needed);
                break;
            case R.id.btn_add_contact:
                // Only the mobile format is checked here. An empty name is kept out only because
                // onTextChanged disables the button while either field is empty.
                if (!PhoneValidator.isMobile(etMobile.getText().toString())) {
                    showToast("信息填写有误，请修改后重新提交");
                    return;
                }
                presenter.saveEmergencyContact(etPassenger.getText().toString(), etMobile.getText().toString(), contactUuid);
                break;
            // img_head_left reaches this method through the listener set in bindListeners, not
            // through @OnClick.
            case R.id.img_head_left:
                confirmExit();
                break;
            default:
                break;
        }
    }

    private void openContactPicker() {
        ContactUtils.pickContact(this);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled; a null result intent leaves the fields unchanged.
        if (requestCode == 1) {//选中联系人返回
            //获取联系人的Uri
            if (data == null) {
                return;
            }
            try {
                // Index 0 holds the name and index 1 the number, which loses hyphens and spaces,
                // e.g. "138-0000 1234" becomes "13800001234". Any exception is printed, and the
                // fields keep whatever was set before it.
                String[] contactsInfo = ContactUtils.getContact(this, data.getData());
                // 设置联系人姓名
                etPassenger.setText(contactsInfo[0]);
                // 设置联系人电话
                etMobile.setText(contactsInfo[1].replaceAll("-", "").replaceAll(" ", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Enter and D-pad center are consumed for both key-down and key-up before reaching any view.
     */
    @Override public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                return true;
            case KeyEvent.KEYCODE_ENTER:
                return true;
            default:
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Runs for either field and reads both, so the button is enabled exactly when both fields are
     * non-empty.
     */
    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(etPassenger.getText().toString()) && !TextUtils.isEmpty(etMobile.getText().toString())) {
            btnAddContact.setEnabled(true);
        } else {
            btnAddContact.setEnabled(false);
        }
    }

    @Override public void afterTextChanged(Editable s) {
    }


    /**
     * Add mode asks when either field has text. Edit mode asks only when a field differs from its
     * original and at least one field is non-empty, so clearing both leaves at once. Any other
     * mode leaves directly. Confirm finishes; cancel only dismisses.
     */
    private void confirmExit() {
        if (type == 10) {
            if (!TextUtils.isEmpty(etPassenger.getText().toString()) || !TextUtils.isEmpty(etMobile.getText().toString())) {
                new ConfirmDialog(this, null, "内容暂未保存，是否离开页面？") //
                        .setCancelText("取消")
                        .setConfirmText("确定")
                        .setConfirmListener(this::confirmAddExit) //
                        .setCancelListener(BaseDialog::dismissDialog) //
                        .show();
            } else {
                finish();
            }
        } else if (type == 11) {
            if (!originalName.equals(etPassenger.getText().toString()) || !originalMobile.equals(etMobile.getText().toString())) {
                if (!TextUtils.isEmpty(etPassenger.getText().toString()) || !TextUtils.isEmpty(etMobile.getText().toString())) {
                    new ConfirmDialog(this, null, "内容暂未保存，是否离开页面？") //
                            .setCancelText("取消")
                            .setConfirmText("确定")
                            .setConfirmListener(this::confirmEditExit) //
                            .setCancelListener(BaseDialog::dismissDialog) //
                            .show();
                } else {
                    finish();
                }

            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Both confirm handlers just close the screen; the dialog argument goes unused.
     */
    private void confirmAddExit(BaseDialog dialog) {
        finish();
    }

    private void confirmEditExit(BaseDialog dialog) {
        finish();
    }

    /**
     * Back goes through the same unsaved-input check as the header back icon.
     */
    @Override public void onBackPressed() {
        confirmExit();
    }

    /**
     * Replaces the adapter's whole list, whereas addPassenger puts a single entry at the top.
     */
    @Override public void showPassengers(List<PassengerVO> passengerVOs) {
        passengerAdapter.setAll(passengerVOs);
    }

    @Override public void addPassenger(PassengerVO passengerVO) {
        passengerAdapter.add(0, passengerVO);
    }

    /**
     * Closes the screen when the View contract reports a successful save.
     */
    @Override public void onSaveSuccess() {
        finish();
    }
}
