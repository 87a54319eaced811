/*
 * Shows a first-run guide as a ViewPager of pages built from two parallel resource arrays, one of
 * layouts and one of background images. onCreate pairs the entries by index and skips any pair
 * where either id is missing. The resulting views go to a PagerAdapter that only attaches and
 * detaches these prebuilt views. The view built for the final index gets a click handler, which
 * stores false under the first-open key in PreferenceStore, opens MainActivity and closes the
 * guide.
 */
package anda.travel.passenger.module.guide;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.module.home.MainActivity;
import anda.travel.utils.PreferenceStore;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GuideActivity extends BaseActivity {

    @Inject
    PreferenceStore prefs;

    @BindView(R.id.vp_guide)
    ViewPager mVpGuide;

    /**
     * Filled once in onCreate before the adapter is set. The adapter reads it directly, so it must
     * exist before the pager asks for a count.
     */
    private List<View> guideViews;

    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return guideViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are built in advance, so this only attaches the stored view and returns it as
            // its own key. isViewFromObject then matches the two by identity.
            container.addView(guideViews.get(position));
            return guideViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(guideViews.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    };

    public static void start(Context context) {
        Intent starter = new Intent(context, GuideActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarColor(R.color.tools_bg_guide);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        // Injection fills prefs, which is used only when the final page is tapped.
        Application.getAppComponent().inject(this);
        this.guideViews = new ArrayList<>();

        TypedArray layoutIds = getResources().obtainTypedArray(R.array.guide_layouts);
        TypedArray imageIds = getResources().obtainTypedArray(R.array.guide_backgrounds);
        // Taking the longer length means the missing tail of the shorter array reads as the
        // default 0. For example, 4 layouts and 3 images give indices 0 to 3, and index 3 is
        // dropped by createGuideView.
        int viewSize = Math.max(layoutIds.length(), imageIds.length());

        for (int i = 0; i < viewSize; i++) {
            View view = createGuideView(layoutIds.getResourceId(i, 0),
                    imageIds.getResourceId(i, 0), (i + 1) == viewSize);
            if (view != null) {
                guideViews.add(view);
            }
        }
        // Both TypedArrays are recycled once every id has been read.
        layoutIds.recycle();
        imageIds.recycle();
        mVpGuide.setAdapter(pagerAdapter);
    }

    private View createGuideView(@LayoutRes int layoutId, @DrawableRes int imageId, boolean lastPage) {
        // 0 is the default returned for absent entries, so such a pair yields no page and the list
        // just gets shorter.
        if (layoutId == 0 || imageId == 0) {
            return null;
        }
        // Inflated against the pager for layout params but not attached. The adapter attaches it
        // when the page is needed.
        View guideView = getLayoutInflater().inflate(layoutId, mVpGuide, false);
        ImageView imageView = guideView.findViewById(R.id.img_guide);

        if (lastPage) {
            View button = guideView.findViewById(R.id.tv_guide_btn);
            (button == null ? guideView : button)
                    .setOnClickListener(this::onGuideButtonClick);
        }
        Glide.with(this).load(imageId).into(imageView);
        return guideView;
    }

    private void onGuideButtonClick(View v) {
        // The flag is written before navigation. finish then takes the guide out of the back
        // stack.
        prefs.put("LaunchActivity#FIRST_OPEN_APP", false);
        MainActivity.start(this);
        finish();
    }

}
