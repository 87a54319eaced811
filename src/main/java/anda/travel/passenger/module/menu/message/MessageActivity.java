/*
 * Hosts the message list. start() opens the activity, and onCreate sets a layout with
 * fragment_container and adds a MessageFragment into it. onAttachFragment stores any
 * MessageFragment the fragment manager attaches, so the field and the shown fragment stay the same
 * object.
 */
package anda.travel.passenger.module.menu.message;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

/**
 * 消息活动
 */
public class MessageActivity extends BaseActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);
    }

    MessageFragment messageFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // The null check keeps a second fragment from being added when onAttachFragment has
        // already stored one.
        if (messageFragment == null) {
            messageFragment = MessageFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, messageFragment);
            transaction.commit();
        }

    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof MessageFragment) {
            messageFragment = (MessageFragment) fragment;
        }
    }
}
