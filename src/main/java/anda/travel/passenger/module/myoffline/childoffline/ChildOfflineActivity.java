/*
 * Hosts one ChildOfflineFragment for a given mobile and level. start stores both in the intent
 * under the "mobile" and "level" keys, and onCreate reads them back and passes them to
 * newInstance.
 */
package anda.travel.passenger.module.myoffline.childoffline;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

public class ChildOfflineActivity extends BaseActivity{
    public static void start(Context context,String mobile, int level){
        Intent intent = new Intent(context, ChildOfflineActivity.class);
        intent.putExtra("mobile",mobile);
        intent.putExtra("level",level);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_offline);
        if (savedInstanceState != null) {
            return;
        }
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        // A missing level extra reads as 0, which ChildOfflineFragment treats like any level other
        // than 1.
        trans.add(R.id.fragment_container, ChildOfflineFragment.newInstance(getIntent().getStringExtra("mobile"),getIntent().getIntExtra("level",0)));
        trans.commit();
    }
}
