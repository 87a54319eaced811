package anda.travel.passenger.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's tab bar: the design library's TabLayout (Tab, OnTabSelectedListener, newTab, addTab,
 * setupWithViewPager, ...), used under this name by the home and inter-city screens.
 */
public class TabLayout extends android.support.design.widget.TabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
