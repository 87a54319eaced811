/*
 * Shows the safety menu: a warning text that includes the app name, plus rows that open the
 * emergency-contacts screen or the one-button alarm screen. onCreate first binds views, then
 * injects dependencies from the application component, then fills the warning text.
 */
package anda.travel.passenger.module.menu.safety;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.data.order.OrderRepository;
import anda.travel.passenger.module.menu.safety.energencycontact.EmergencyContactsActivity;
import anda.travel.passenger.module.menu.safety.onebtnalarm.OneBtnAlarmActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import javax.inject.Inject;

public class SafetyActivity extends BaseActivity {

    /**
     * Injected by Application.getAppComponent() in onCreate. It is not read anywhere in this
     * class.
     */
    @Inject
    OrderRepository dataSource;

    @BindView(R.id.ll_emergency_contact)
    LinearLayout llEmergencyContact;
    @BindView(R.id.ll_alarm)
    LinearLayout llAlarm;
    @BindView(R.id.tv_safe_warning)
    TextView mTvSafeWarning;

    public static void start(Context context) {
        Intent starter = new Intent(context, SafetyActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_safety);
        // This must come before showSafeWarning, which writes to mTvSafeWarning. The returned
        // Unbinder is not kept, so this activity never unbinds.
        ButterKnife.bind(this);

        Application.getAppComponent().inject(this);

        showSafeWarning();
    }

    private void showSafeWarning() {
        // String.format fills the format specifier in safe_warning with app_name. If safe_warning
        // has no specifier, the name is simply dropped.
        mTvSafeWarning.setText(String.format(getResources().getString(R.string.safe_warning), getResources().getString(R.string.app_name)));
    }

    @OnClick({R.id.ll_emergency_contact, R.id.ll_alarm})
    public void onViewClicked(View view) {
        // Each row opens its own screen by id. Ids without a case do nothing.
        switch (view.getId()) {
            case R.id.ll_emergency_contact:
                EmergencyContactsActivity.start(this);
                break;
            case R.id.ll_alarm:
                OneBtnAlarmActivity.start(this);
                break;
            default:
                break;
        }
    }
}
