/*
 * Shows the first ad of type 2 from the list given to start, and closes at once when the list has
 * none. A tap on the picture opens the ad's href with its title in H5Activity and closes this
 * screen; the close button just closes it.
 */
package anda.travel.passenger.module.ad;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.data.entity.HomeAdEntity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The home screen's pop-up ad (ad type 2): its picture, a tap opens its page, the close button
 * (or back) leaves it.
 */
public class AdActivity extends BaseActivity {

    private static final String KEY_ADS = "ADS";

    public static void start(Activity activity, ArrayList<HomeAdEntity> ads) {
        Intent intent = new Intent(activity, AdActivity.class);
        intent.putExtra(KEY_ADS, ads);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        HomeAdEntity ad = null;
        // Scans the whole list but keeps only the first match; for example, types [1, 2, 2] pick
        // the second item.
        for (Object item : (ArrayList<?>) getIntent().getSerializableExtra(KEY_ADS)) {
            if (ad == null && ((HomeAdEntity) item).getType() == 2) {
                ad = (HomeAdEntity) item;
            }
        }
        if (ad == null) {
            finish();
            return;
        }
        // An effectively final copy, so the click lambda can capture the chosen ad.
        HomeAdEntity shown = ad;
        ImageView picture = findViewById(R.id.iv_ad);
        Glide.with(this).load(shown.getImgUrl()).into(picture);
        picture.setOnClickListener(v -> {
            H5Activity.startWithTitle(this, shown.getTitle(), shown.getHref());
            finish();
        });
        findViewById(R.id.tv_close).setOnClickListener(v -> finish());
    }
}
