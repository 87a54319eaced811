/*
 * Customer-service menu: each row of activity_custom starts one action when tapped. The phone row
 * dials the number kept in the app_config_contact_us_phone string through CallUtils. One row opens
 * FeedbackActivity to write feedback, and the other opens FeedbackListActivity to read what was
 * sent and the replies to it.
 */
package anda.travel.passenger.module.menu.custom;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.module.menu.custom.feedback.FeedbackActivity;
import anda.travel.passenger.module.menu.custom.feedbacklist.FeedbackListActivity;
import anda.travel.passenger.util.CallUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 帮助 (customer service): call the service line, send feedback, read the answers to it.
 */
public class CustomActivity extends BaseActivity {

    /**
     * Opens the screen with a plain explicit intent; it takes no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, CustomActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
        findViewById(R.id.tv_phone).setOnClickListener(
                v -> CallUtils.call(this, getString(R.string.app_config_contact_us_phone)));
        findViewById(R.id.ll_feedback).setOnClickListener(v -> FeedbackActivity.start(this));
        findViewById(R.id.ll_feedback_list).setOnClickListener(v -> FeedbackListActivity.start(this));
    }
}
