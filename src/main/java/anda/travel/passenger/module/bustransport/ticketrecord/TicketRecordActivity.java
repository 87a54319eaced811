/*
 * Hosts the ticket record list screen: start launches it, onCreate inflates a container layout and
 * adds one TicketRecordFragment, and onAttachFragment keeps the field pointing at whichever
 * instance of that fragment attaches.
 */
package anda.travel.passenger.module.bustransport.ticketrecord;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

public class TicketRecordActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, TicketRecordActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);

        // When the activity is recreated, the fragment manager restores the earlier fragment
        // during super.onCreate and onAttachFragment stores it, so this check keeps a second copy
        // from being added to fragment_container.
        if (ticketFragment == null) {
            ticketFragment = TicketRecordFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, ticketFragment);
            transaction.commit();
        }
    }
    TicketRecordFragment ticketFragment;

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof TicketRecordFragment) {
            ticketFragment = (TicketRecordFragment) fragment;
        }
    }

}
