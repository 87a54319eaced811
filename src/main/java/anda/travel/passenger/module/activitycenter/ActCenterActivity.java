/*
 * Shows the activity centre. On create it asks the home repository for the activities of the
 * current business's adcode (null when no business is current) and fills a plain list with each
 * activity's title and content. A tap opens that activity's link in H5Activity. The fetched
 * entities are kept in a list parallel to the adapter's rows, and the single request is
 * unsubscribed in onDestroy.
 */
package anda.travel.passenger.module.activitycenter;

import anda.travel.network.RequestError;
import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.data.entity.ActivityCenterEntity;
import anda.travel.passenger.data.entity.BusinessEntity;
import anda.travel.passenger.data.home.HomeRepository;
import anda.travel.utils.RxSchedulers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * The activity centre: the activities published in the passenger's city; a tap opens its page.
 */
public class ActCenterActivity extends BaseActivity {

    /**
     * Entities in the same order as the adapter's text rows, so a row's position indexes its
     * activity; only the request's result fills it.
     */
    private final List<ActivityCenterEntity> activities = new ArrayList<>();
    private Subscription subscription;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ActCenterActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_center);
        ListView list = findViewById(R.id.lv_activity);
        View empty = findViewById(R.id.tv_empty);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        // The position maps straight into activities because both lists take the result in one
        // pass.
        list.setOnItemClickListener((parent, view, position, id) -> H5Activity.startWithTitle(this,
                activities.get(position).getTitle(), activities.get(position).getLinkUrl()));
        HomeRepository repository = Application.getAppComponent().homeRepository();
        BusinessEntity current = repository.getCurrent();
        subscription = repository.getActivities(current == null ? null : current.getAdcode())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(result -> {
                    activities.addAll(result);
                    for (ActivityCenterEntity activity : result) {
                        adapter.add(activity.getTitle() + "\n" + activity.getContent());
                    }
                    // The empty view shows only when the request returns an empty list. An error
                    // leaves the view as the layout sets it and toasts the server's message for a
                    // RequestError, or else a fixed network-error text.
                    empty.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
                }, e -> showToast(e instanceof RequestError ? ((RequestError) e).getMsg() : "网络异常，请稍后重试"));
    }

    @Override
    protected void onDestroy() {
        // Stops the request so its callback does not touch the views of a destroyed screen.
        subscription.unsubscribe();
        super.onDestroy();
    }
}
