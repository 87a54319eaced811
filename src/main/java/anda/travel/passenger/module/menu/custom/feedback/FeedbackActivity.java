/*
 * Feedback form: the text typed into et_content is trimmed and, if anything is left, sent through
 * MenuRepository.submitFeedback on the threads set by RxSchedulers. On success it shows a toast
 * and closes the screen. On failure it shows the network error and keeps the text for another try.
 * Requests are held in one CompositeSubscription that is cleared when the activity is destroyed.
 */
package anda.travel.passenger.module.menu.custom.feedback;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.data.menu.MenuRepository;
import anda.travel.passenger.module.menu.custom.DaggerCustomComponent;
import anda.travel.utils.NetworkUtils;
import anda.travel.utils.RxSchedulers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * 投诉意见: the passenger writes feedback and sends it to the service.
 */
public class FeedbackActivity extends BaseActivity {

    @Inject
    MenuRepository repository;

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public static void start(Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_edit);
        // Injection runs in onCreate before the submit listener is set, so repository is filled
        // before any tap can reach submit.
        DaggerCustomComponent.builder()
                .appComponent(Application.getAppComponent())
                .build()
                .inject(this);
        EditText content = findViewById(R.id.et_content);
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit(content.getText().toString().trim()));
    }

    private void submit(String content) {
        // Blank or whitespace-only input, e.g. "   " trimmed to "", stops here without sending a
        // request.
        if (TextUtils.isEmpty(content)) {
            showToast(R.string.feedback_empty);
            return;
        }
        subscriptions.add(repository.submitFeedback(content)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(msg -> {
                    showToast(R.string.feedback_sent);
                    finish();
                }, e -> showToast(NetworkUtils.errorMessage(e))));
    }

    @Override
    protected void onDestroy() {
        // Dropping pending requests keeps a late answer from showing a toast or calling finish on
        // a destroyed activity.
        subscriptions.clear();
        super.onDestroy();
    }
}
