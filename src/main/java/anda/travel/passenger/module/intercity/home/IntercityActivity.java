/*
 * Hosts the intercity home screen as two tabs in a pager, with the tab strip linked to the pager.
 * The business entity passed to start travels through the intent to the first tab's fragment.
 */
package anda.travel.passenger.module.intercity.home;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.data.entity.BusinessEntity;
import anda.travel.passenger.module.delivery.DeliveryFragment;
import anda.travel.passenger.util.ViewUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

public class IntercityActivity extends BaseActivity {

    @BindView(R.id.tl_layout)
    TabLayout tlTypes;
    @BindView(R.id.vp_container)
    ViewPager vpContainer;

    /**
     * Stores the caller's current business entity as a serializable extra, under the key that
     * getItem reads back.
     */
    public static void start(Context context, BusinessEntity currentEntity) {
        Intent starter = new Intent(context, IntercityActivity.class);
        starter.putExtra("CURRENT_BUSINESS_ENTITY", currentEntity);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intercity_home);
        ButterKnife.bind(this);
        // The adapter is set before setupWithViewPager so the tab layout builds one tab per page
        // title from it.
        vpContainer.setAdapter(new IntercityPagerAdapter(getSupportFragmentManager()));
        tlTypes.setupWithViewPager(vpContainer);
        ViewUtils.adjustTabIndicator(tlTypes);
    }

    private class IntercityPagerAdapter extends FragmentPagerAdapter {
        /**
         * The array length sets the page count, so adding a page means adding a title and a case
         * in getItem.
         */
        private String[] titles = {"高铁快客", "小件快递"};

        IntercityPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 builds the intercity fragment from the entity in the intent, with the
            // fixed argument 4; the entity is null if the activity was started without it.
            // Position 1, and any other, falls through to default and gets the delivery fragment.
            switch (position) {
                default:
                    return DeliveryFragment.newInstance();
                case 0:
                    return IntercityFragment.newInstance((BusinessEntity) getIntent().getSerializableExtra(
                            "CURRENT_BUSINESS_ENTITY"), 4);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
