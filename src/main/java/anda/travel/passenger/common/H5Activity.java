/*
 * Shows a web page inside an activity with a header bar. Two static helpers start it, each putting
 * a URL into the intent together with either a page type or a plain title. onCreate reads these
 * extras and sets the header title from the type's toString, or from the title when no type was
 * given. It stores the URL in the inherited field, sets up the right-hand header action for the
 * type, and prepares the web view. Before loading the page it exposes NativeJsInterface to scripts
 * and attaches this activity; onDestroy detaches it again.
 */
package anda.travel.passenger.common;

import anda.travel.passenger.R;
import anda.travel.passenger.address.H5PageType;
import anda.travel.passenger.js.NativeJsInterface;
import anda.travel.passenger.module.myoffline.MyOfflineActivity;
import anda.travel.passenger.widget.HeadView;
import anda.travel.utils.DensityUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

public class H5Activity extends BaseWebActivity {

    /**
     * These keys are shared by the start helpers and onCreate; changing one side alone breaks the
     * lookup.
     */
    private static final String H5_TYPE_KEY = "H5_TYPE";
    private static final String URL_KEY = "URL";
    private static final String TITLE_KEY = "KEY_TITLE";

    @BindView(R.id.head_view)
    HeadView headView;

    /**
     * The type extra is read back with getSerializableExtra and decides both the header title and
     * the right action.
     */
    public static void startWithType(Context context, H5PageType type, String url) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra(H5_TYPE_KEY, type);
        intent.putExtra(URL_KEY, url);
        context.startActivity(intent);
    }

    /**
     * No type extra is set here, so setupRightAction returns early and no right action is shown.
     */
    public static void startWithTitle(Context context, String title, String url) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(URL_KEY, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        ButterKnife.bind(this);
        H5PageType type = (H5PageType) getIntent().getSerializableExtra(H5_TYPE_KEY);
        String title = getIntent().getStringExtra(TITLE_KEY);
        // If neither a type nor a title was passed, the title set here is null.
        headView.setTitle(type != null ? type.toString() : title);
        // The inherited url must be set before initWebView and loadPage run below.
        url = getIntent().getStringExtra(URL_KEY);
        setupRightAction(type);
        initWebView();
        // Added before loadPage so that scripts in the page can reach the object under the name
        // NativeObject once it loads.
        webView.addJavascriptInterface(new NativeJsInterface(), "NativeObject");
        // Static attach, paired with detach in onDestroy.
        NativeJsInterface.attach(this);
        loadPage();
    }

    private void setupRightAction(H5PageType type) {
        if (type == null) {
            return;
        }
        switch (type) {
            case TELL_FRIEND:
                // Copies the right view's current layout params, then centres it vertically,
                // aligns it to the parent's right edge and gives it a 10dp right margin converted
                // to pixels.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(headView.getmRight().getLayoutParams());
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                int rightPadding = DensityUtils.dp2px(this, 10.0F);
                params.setMargins(0, 0, rightPadding, 0);
                headView.getmRight().setLayoutParams(params);
                headView.setRightImageVisibility(true);
                headView.setRightImage(R.drawable.ic_xiaxian);
                // Tapping the right image opens MyOfflineActivity.
                headView.setOnRightClickListener(this::openOfflineActivity);
                break;
            default:
                break;
        }
    }

    private void openOfflineActivity() {
        MyOfflineActivity.start(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the attach made in onCreate.
        NativeJsInterface.detach();
    }
}
