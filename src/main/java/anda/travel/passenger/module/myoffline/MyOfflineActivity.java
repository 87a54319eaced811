/*
 * Hosts MyOfflineFragment. start launches this activity with no extras, and onCreate inflates a
 * layout holding fragment_container and adds a new MyOfflineFragment into it.
 */
package anda.travel.passenger.module.myoffline;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

public class MyOfflineActivity extends BaseActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, MyOfflineActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_offline);
        ButterKnife.bind(this);
        // The fragment is given no data from this activity; it gets everything through its own
        // presenter.
        if (savedInstanceState == null) {
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            trans.add(R.id.fragment_container, MyOfflineFragment.newInstance());
            trans.commit();
        }
    }
}
