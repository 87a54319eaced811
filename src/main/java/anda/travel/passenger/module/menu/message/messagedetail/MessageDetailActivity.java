/*
 * Opens one message: start puts the entity into the intent under KEY_MESSAGE, and onCreate reads
 * it back and hands it to MessageDetailFragment inside fragment_container.
 */
package anda.travel.passenger.module.menu.message.messagedetail;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.data.entity.ActivityCenterEntity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 消息详情: hosts MessageDetailFragment for the message passed in.
 */
public class MessageDetailActivity extends BaseActivity {

    public static void start(Context context, ActivityCenterEntity entity) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("KEY_MESSAGE", entity);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // On recreation the fragment manager restores the fragment already added, so adding it
        // only on the first create avoids a second copy.
        if (savedInstanceState == null) {
            addFragment(R.id.fragment_container, MessageDetailFragment.newInstance(
                    (ActivityCenterEntity) getIntent().getSerializableExtra("KEY_MESSAGE")));
        }
    }
}
