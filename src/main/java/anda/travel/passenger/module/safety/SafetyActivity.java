/*
 * Shows the safety menu and sends each of its two rows to its own screen: the emergency contact
 * row opens EmergencyContactActivity and the alarm row opens OneBtnAlarmActivity. Views are bound
 * and dependencies injected once, in onCreate.
 */
package anda.travel.passenger.module.safety;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.data.order.OrderRepository;
import anda.travel.passenger.module.safety.energencycontact.EmergencyContactActivity;
import anda.travel.passenger.module.safety.onebtnalarm.OneBtnAlarmActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import javax.inject.Inject;

public class SafetyActivity extends BaseActivity {

    /**
     * Filled by the application component in onCreate, so it is null until that call returns.
     */
    @Inject
    OrderRepository dataManager;
    @BindView(R.id.ll_emergency_contact)
    LinearLayout llEmergencyContact;
    @BindView(R.id.ll_alarm)
    LinearLayout llAlarm;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SafetyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_safety);
        // Binding follows setContentView so both rows exist when their click handlers are
        // attached.
        ButterKnife.bind(this);
        Application.getAppComponent().inject(this);
    }


    @OnClick({R.id.ll_emergency_contact, R.id.ll_alarm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_emergency_contact:
                EmergencyContactActivity.start(SafetyActivity.this);
                break;
            case R.id.ll_alarm:
                OneBtnAlarmActivity.start(this);
                break;
            // Other ids are ignored; only the two rows listed in the annotation reach this method.
            default:
                break;

        }
    }
}
