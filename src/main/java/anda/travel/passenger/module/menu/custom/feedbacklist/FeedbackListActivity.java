/*
 * Hosts the feedback list screen. start() launches the activity, and onCreate inflates a layout
 * holding fragment_container and adds one FeedbackListFragment there. onAttachFragment keeps the
 * field pointing at whichever FeedbackListFragment the fragment manager attaches.
 */
package anda.travel.passenger.module.menu.custom.feedbacklist;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

public class FeedbackListActivity extends BaseActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackListActivity.class);
        context.startActivity(intent);
    }

    FeedbackListFragment feedbackFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // The field can already be set by onAttachFragment when the manager re-attaches a restored
        // fragment during super.onCreate. In that case no new fragment is added.
        if (feedbackFragment == null) {
            feedbackFragment = FeedbackListFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, feedbackFragment);
            transaction.commit();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof FeedbackListFragment) {
            feedbackFragment = (FeedbackListFragment) fragment;
        }
    }
}
