/*
 * Screen for entering a name, phone and address in post mode (post type 1) or receive mode (any
 * other value), with a list of saved entries below. onCreate injects the presenter, reads the
 * intent extras and asks the presenter for the saved list. The presenter answers through
 * showPassengerInfo, showAddress, showPostList and close. The address comes from
 * SelectAreaActivity, while name and phone can be typed or picked from contacts. The confirm
 * button is enabled only while all three fields hold text, and tapping a saved entry hands it to
 * the presenter.
 */
package anda.travel.passenger.module.delivery.address;

import anda.travel.passenger.R;
import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.data.entity.AddressEntity;
import anda.travel.passenger.data.entity.PostInfoEntity;
import anda.travel.passenger.module.intercity.order.options.address.selectArea.SelectAreaActivity;
import anda.travel.passenger.util.ContactUtils;
import anda.travel.passenger.util.LengthInputFilter;
import anda.travel.passenger.view.dialog.ConfirmDialog;
import anda.travel.passenger.widget.HeadView;
import anda.travel.utils.DividerDecoration;
import anda.travel.utils.StringUtils;
import anda.travel.view.base.BaseDialog;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import javax.inject.Inject;

import org.litepal.tablemanager.Connector;

public class PostInfoActivity extends BaseActivity implements PostInfoContract.View, TextWatcher, View.OnClickListener {

    /**
     * Intent keys written by start and read back by readIntentExtras.
     */
    public static final String EXTRA_POST_TYPE = "POST_TYPE";
    public static final String EXTRA_POST_ENTITY = "POST_ENTITY";
    public static final String EXTRA_AREA_UUID = "AREA_UUID";

    @BindView(R.id.head_view)
    HeadView headView;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_passenger)
    EditText etPassenger;
    @BindView(R.id.ll_contract)
    LinearLayout llContract;
    @BindView(R.id.tv_record)
    TextView tvRecord;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @Inject
    PostInfoPresenter presenter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    private PostInfoAdapter adapter;
    /**
     * 1 selects post mode and any other value selects receive mode; this choice drives the title,
     * the hints and the address type sent to SelectAreaActivity.
     */
    private int postType;
    /**
     * Filled from the cityUuid argument of start and passed unchanged to SelectAreaActivity.
     */
    private String areaUuid;

    /**
     * The entity may be null, which readIntentExtras treats as nothing to prefill.
     */
    public static void start(Context context, int type, PostInfoEntity entity, String cityUuid) {
        Intent i = new Intent(context, PostInfoActivity.class);
        i.putExtra(EXTRA_POST_TYPE, type);
        i.putExtra(EXTRA_POST_ENTITY, entity);
        i.putExtra(EXTRA_AREA_UUID, cityUuid);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_info);
        ButterKnife.bind(this);

        // init presenter
        DaggerPostInfoComponent.builder()
                .appComponent(Application.getAppComponent())
                .postInfoModule(new PostInfoModule(this))
                .build()
                .inject(this);

        // Watchers are attached before the extras are read, so any text the presenter writes
        // during that step already updates the confirm button.
        addTextWatchers();
        onSetupDone();
        // Must run before setupRecyclerView, which loads the list for postType. setupHints inside
        // it writes to views, so ButterKnife binding must already be done.
        readIntentExtras();
        setupRecyclerView();

        presenter.attach();

        // Opens LitePal's database, creating its tables if they do not exist yet.
        Connector.getDatabase();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    private void readIntentExtras() {
        // A missing type defaults to 1, which is post mode.
        postType = getIntent().getIntExtra(EXTRA_POST_TYPE, 1);
        PostInfoEntity entity = getIntent().getParcelableExtra(EXTRA_POST_ENTITY);
        areaUuid = getIntent().getStringExtra(EXTRA_AREA_UUID);

        presenter.setPostType(postType);
        setupHints(postType);
        // A passed entity takes priority. Without one, only post mode loads a default, so receive
        // mode starts with empty fields.
        if (entity != null) {
            presenter.setEntity(entity);
        } else if (postType == 1) {
            presenter.loadDefaultEntity();
        }
    }

    @Override
    public void showPassengerInfo(String name, String mobile) {
        // An empty name becomes "用户" plus characters 8 to 11 of mobile, so mobile needs at least
        // 11 characters here. For example, 13800001234 gives 用户1234.
        etPassenger.setText(TextUtils.isEmpty(name) ? "用户" + mobile.substring(7, 11) : name);
        etMobile.setText(StringUtils.format(mobile));
    }

    @Override
    public void showAddress(AddressEntity entity) {
        if (entity != null) {
            // Shown as city·title, so city A with title B reads A·B. Null clears the text, and
            // afterTextChanged then disables confirm.
            tvAddress.setText(String.format("%s·%s", entity.getCity(), entity.getAddressTitle()));
        } else {
            tvAddress.setText("");
        }
    }

    private void setupHints(int type) {
        if (1 == type) {
            headView.setTitle(getString(R.string.post_info_title));
            tvAddress.setHint(getString(R.string.select_post_address_hint));
            etPassenger.setHint(getString(R.string.post_name_hint));
            etMobile.setHint(getString(R.string.post_mobile_hint));
        } else {
            headView.setTitle(getString(R.string.receive_info_title));
            tvAddress.setHint(getString(R.string.select_receive_address_hint));
            etPassenger.setHint(getString(R.string.receive_name_hint));
            etMobile.setHint(getString(R.string.receive_mobile_hint));
        }
    }

    private void addTextWatchers() {
        etPassenger.addTextChangedListener(this);
        etMobile.addTextChangedListener(this);
        tvAddress.addTextChangedListener(this);
    }

    private void setupRecyclerView() {
        adapter = new PostInfoAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new DividerDecoration(this, 1));
        presenter.loadPostList(postType);
        // The name field is limited by a LengthInputFilter built with 10.
        etPassenger.setFilters(new InputFilter[]{new LengthInputFilter(10)});
        adapter.setOnItemClickListener(this::onItemClicked);
        adapter.setOnChildClickListener(R.id.iv_delete, this::onDeleteClicked);
    }

    private void onItemClicked(int position, View v, PostInfoEntity entity) {
        presenter.setEntity(entity);
    }

    private void onDeleteClicked(int position, View v, PostInfoEntity entity) {
        // Rapid repeat taps return early, so stacked confirm dialogs are not opened.
        if (isFastClick()) {
            return;
        }
        new ConfirmDialog(this, null, "确认删除该条历史记录？")
                .setCancelListener(BaseDialog::dismiss)
                .setConfirmListener(dialog -> deleteItem(position, entity, dialog))
                .show();
    }

    private void deleteItem(int position, PostInfoEntity entity, BaseDialog dialog) {
        dialog.dismiss();
        // The row leaves the list immediately, whatever the presenter's deletion later does.
        adapter.removeItem(position);
        presenter.deleteEntity(entity);
    }

    @OnClick({R.id.ll_contract, R.id.tv_confirm, R.id.tv_address})
    @Override
    public void onClick(View v) {
        // Clicks arrive through the @OnClick binding, and rapid repeats are dropped here as well.
        if (isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_address:
                SelectAreaActivity.launch(
                        this,
                        postType == 1 ? AddressType.POST_ADDRESS : AddressType.RECEIVE_ADDRESS,
                        areaUuid
                );
                break;
            case R.id.tv_confirm:
                // Only the two field texts go to the presenter; the address is not passed from
                // here.
                presenter.submit(etPassenger.getText().toString(),
                        etMobile.getText().toString());
                break;
            case R.id.ll_contract:
                // The contact picker opens only through checkPermissions for READ_CONTACTS, with
                // the string resource handed along.
                checkPermissions(new String[]{"android.permission.READ_CONTACTS"}, this::openContactPicker, R.string.contract_permission_needed);
                break;
        }
    }

    private void openContactPicker() {
        ContactUtils.pickContact(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) { //contact picker result
            // No data means nothing was picked, so the fields stay as they were.
            if (data == null) {
                return;
            }
            // 系统通讯录
            try {
                String[] contact = ContactUtils.getContact(PostInfoActivity.this, data.getData());
                etPassenger.setText(contact[0]);
                // Dashes and spaces are stripped from the number, so "138-0000 1234" becomes
                // "13800001234". On any exception the trace is printed and the fields not yet set
                // keep their text.
                etMobile.setText(contact[1].replaceAll("-", "").replaceAll(" ", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter and D-pad centre events, both key down and key up, are consumed here so no view
        // receives them. All other keys take the normal path.
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Only afterTextChanged does work; the other two callbacks are required by TextWatcher.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after an edit to any of the three watched fields and re-checks all three. One
        // field's change says nothing about whether the other two are filled.
        boolean enabled = !TextUtils.isEmpty(tvAddress.getText().toString())
                && !TextUtils.isEmpty(etPassenger.getText().toString())
                && !TextUtils.isEmpty(etMobile.getText().toString());
        tvConfirm.setEnabled(enabled);
    }

    private void onSetupDone() {
    }

    @Override
    public void showPostList(List<PostInfoEntity> list) {
        // Replaces the adapter contents with the list delivered by the presenter.
        adapter.setData(list);
    }

    @Override
    public void close() {
        finish();
    }
}
