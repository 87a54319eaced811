package anda.travel.passenger.util;

import android.support.design.widget.TabLayout;

/**
 * View tweaks.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Makes the selected-tab indicator as wide as the tab's text instead of the whole tab. */
    public static void adjustTabIndicator(TabLayout tabLayout) {
        tabLayout.setTabIndicatorFullWidth(false);
    }
}
