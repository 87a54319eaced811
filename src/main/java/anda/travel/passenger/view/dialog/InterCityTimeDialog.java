/*
 * A bottom-sheet DialogFragment in which the user picks a time from three day tabs. Each tab is a
 * DialogTimeFragment built from the origin and destination uuids and the type read from the
 * arguments. onCreateView binds views, wires the pager to the tabs, reads the arguments and
 * adjusts the texts, and onStart sizes and dims the window. On confirm, the fragment shown on the
 * current page is looked up and its selected entity is posted over EventBus, then the dialog
 * closes. Type 2 changes both the texts and which event is posted.
 */
package anda.travel.passenger.view.dialog;

import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.InterCitySelectTimeEntity;
import anda.travel.passenger.event.AddressSelectedEvent;
import anda.travel.passenger.event.CommonEvent;
import anda.travel.passenger.module.intercity.order.options.selectime.dialogtime.DialogTimeFragment;
import anda.travel.passenger.widget.tablayout.TabLayout;
import anda.travel.utils.DateUtils;
import anda.travel.utils.DensityUtils;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;

public class InterCityTimeDialog extends DialogFragment {
    /**
     * 起点的 uuid
     */
    private String originUuid;
    /**
     * 终点的 uuid
     */
    private String destUuid;
    @BindView(R.id.dialog_confirm_button)
    TextView tvRemarkConfirm;
    @BindView(R.id.tl_types)
    TabLayout mTlTypes;
    @BindView(R.id.vp_time)
    ViewPager mVpTime;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.dialog_title)
    TextView dialogTitle;

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;


    public static final String KEY_ORIGIN_UUID = "UUID_ORIGIN";
    public static final String KEY_DEST_UUID = "UUID_DEST";
    /**
     * Only newInstanceWithType stores this key. Dialogs made by newInstance read it back as 0,
     * which takes the default path everywhere.
     */
    public static final String KEY_TYPE = "TYPE";
    /**
     * 2 switches the title, the tip and the posted event. Any other value keeps the layout's texts
     * and posts AddressSelectedEvent.
     */
    private int type;

    public static InterCityTimeDialog newInstance(String originUuid, String destUuid) {
        InterCityTimeDialog dialog = new InterCityTimeDialog();
        Bundle args = new Bundle();
        args.putString(KEY_ORIGIN_UUID, originUuid);
        args.putString(KEY_DEST_UUID, destUuid);
        dialog.setArguments(args);
        return dialog;
    }

    public static InterCityTimeDialog newInstanceWithType(int type, String originUuid, String destUuid) {
        InterCityTimeDialog dialog = new InterCityTimeDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        args.putString(KEY_ORIGIN_UUID, originUuid);
        args.putString(KEY_DEST_UUID, destUuid);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Updated when a page is selected and again on confirm, always from a DialogTimeFragment's
     * getSelectedEntity.
     */
    private InterCitySelectTimeEntity selectedTime;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_intercity_time, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        // Pages are managed by the child fragment manager, so they belong to this dialog rather
        // than to the hosting activity.
        final DatePagerAdapter adapter = new DatePagerAdapter(getChildFragmentManager());
        mVpTime.setAdapter(adapter);

        // The tabs take their labels from the adapter's getPageTitle.
        mTlTypes.setupWithViewPager(mVpTime);
        mVpTime.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                DialogTimeFragment fragment = (DialogTimeFragment) adapter.getItem(arg0);
                selectedTime = fragment.getSelectedEntity();
            }
        });
        // getItem reads originUuid, destUuid and type whenever it builds a page, so these fields
        // must hold the argument values before any page is created.
        loadArguments();
        updateTitle();
        return contentView;
    }

    /**
     * Only type 2 replaces the texts. Other types keep what the layout defines.
     */
    private void updateTitle() {
        //发快递
        if (2 == type) {
            dialogTitle.setText(getString(R.string.post_time));
            tvTips.setText(getString(R.string.delivery_select_time_tip));
        }
    }

    /**
     * Assumes the dialog was built through one of the factory methods, so the arguments bundle is
     * present. A missing type yields 0.
     */
    private void loadArguments() {
        originUuid = getArguments().getString(KEY_ORIGIN_UUID);
        destUuid = getArguments().getString(KEY_DEST_UUID);
        type = getArguments().getInt(KEY_TYPE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without a window, the background, size and position are not changed.
        Window window = getDialog().getWindow();
        if (null == window) {
            return;
        }
        // Translucent black background behind the content.
        window.setBackgroundDrawable(new ColorDrawable(0x60000000));
        DisplayMetrics dm = new DisplayMetrics();
        if (null != getActivity()) {
            final WindowManager windowManager = getActivity().getWindowManager();
            if (null != windowManager) {
                windowManager.getDefaultDisplay().getMetrics(dm);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.BOTTOM;
                // Full screen width, content height, pinned to the bottom of the screen, with the
                // area behind dimmed to 0.6.
                lp.width = DensityUtils.getScreenWidth(getContext());
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.dimAmount = 0.6f;
                lp.windowAnimations = R.style.FragmentDialogAnimation;
                window.setAttributes(lp);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, so no view work may run once the view is
        // destroyed.
        unbinder.unbind();
    }

    @OnClick({R.id.dialog_cancel_button, R.id.dialog_confirm_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_cancel_button:
                dismiss();
                break;
            case R.id.dialog_confirm_button:
                // FragmentPagerAdapter tags each page it adds as "android:switcher:<pager
                // id>:<position>". Rebuilding that tag with the current item finds the fragment
                // actually on screen, for example position 1 for the second day.
                DialogTimeFragment fragment = (DialogTimeFragment) getChildFragmentManager().findFragmentByTag("android:switcher:" + mVpTime.getId() + ":" + mVpTime.getCurrentItem());
                // With nothing selected on the current page, confirm is ignored and the dialog
                // stays open.
                if (null == fragment.getSelectedEntity()) {
                    return;
                }
                selectedTime = fragment.getSelectedEntity();
                if (2 == type) {
                    // Both events carry the selected entity. Subscribers receive the integer code
                    // given here: 7000001 for type 2 and 3555 otherwise.
                    EventBus.getDefault().post(new CommonEvent(7000001, selectedTime));
                } else {
                    EventBus.getDefault().post(new AddressSelectedEvent(3555, selectedTime));
                }
                dismiss();
                break;
            default:
                break;
        }
    }


    private class DatePagerAdapter extends FragmentPagerAdapter {

        /**
         * Each adapter gets its own array, so the constructor can rewrite the entries in place.
         */
        private String[] dateTitles = new String[]{"今天 ", "明天 ", "后天 "};

        DatePagerAdapter(FragmentManager fm) {
            super(fm);

            // One timestamp is taken for all tabs and advanced by whole days of 86,400,000 ms. For
            // example, i = 2 adds 172,800,000 ms; the trailing 1000L makes the product a long.
            long currentTimeMillis = System.currentTimeMillis();
            for (int i = 0; i < dateTitles.length; i++) {
                // Each label becomes its day word followed by the month and day, both without
                // leading zeros.
                dateTitles[i] = appendDate(dateTitles[i], currentTimeMillis + i * 24 * 60 * 60 * 1000L);
            }
        }

        @Override
        public int getCount() {
            // Always three pages, one per title.
            return dateTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns a fresh fragment on each call, built from the current argument fields and
            // the page position.
            return DialogTimeFragment.newInstance(position, originUuid, destUuid, type);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return dateTitles[position];
        }

        private String appendDate(String head, long date) {
            return head + DateUtils.formatDate(new Date(date), "M月d日");
        }
    }
}
