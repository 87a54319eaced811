/*
 * Hosts EmergencyContactFragment in R.id.fragment_container. The fragment is added once in
 * onCreate when none has been recorded. onAttachFragment keeps the field pointing at whichever
 * EmergencyContactFragment instance is attached.
 */
package anda.travel.passenger.module.menu.safety.energencycontact;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

public class EmergencyContactsActivity extends BaseActivity {

    /**
     * Set either when the fragment is created in onCreate or when one is attached.
     */
    private EmergencyContactFragment contactFragment;

    public static void start(Context context) {
        Intent starter = new Intent(context, EmergencyContactsActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_energency_contact);
        // A transaction is committed only when the field is still null at this point.
        if (contactFragment == null) {
            contactFragment = EmergencyContactFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            transaction.add(R.id.fragment_container, contactFragment);
            transaction.commit();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Any attached EmergencyContactFragment is recorded, including one the fragment manager
        // attaches on its own.
        if (fragment instanceof EmergencyContactFragment) {
            this.contactFragment = (EmergencyContactFragment) fragment;
        }
    }


}
