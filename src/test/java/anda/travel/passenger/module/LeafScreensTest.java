/*
 * Starts screens that have no presenter straight from an intent and checks what each one does: the
 * remark counter and returned text, the prohibited-items grid, the goods picker's confirm rule,
 * copying a code, the about screen and the referral QR code. Results leave these screens through
 * EventBus. Tests that expect events register this test object, onEvent collects each CommonEvent
 * into events, and tearDown unregisters it. Only the about test starts a BackendServer; the others
 * use no network.
 */
package anda.travel.passenger.module;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.GoodsEntity;
import anda.travel.passenger.event.CommonEvent;
import anda.travel.passenger.login.LoginPage;
import anda.travel.passenger.module.delivery.code.CodeActivity;
import anda.travel.passenger.module.delivery.dangers.DangerousThingsActivity;
import anda.travel.passenger.module.delivery.goods.SelectGoodsActivity;
import anda.travel.passenger.module.delivery.remark.RemarkActivity;
import anda.travel.passenger.module.menu.setting.AboutActivity;
import anda.travel.passenger.module.myoffline.BarcodeActivity;
import anda.travel.passenger.stub.BackendServer;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.util.account.LoginManager;

/** The screens that need no presenter: each one's job, started by its intent. */
@RunWith(RobolectricTestRunner.class)
public class LeafScreensTest {

    /**
     * JUnit makes a new instance for each test method, so the list starts empty in every test.
     */
    private final List<CommonEvent> events = new ArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * EventBus's default POSTING mode delivers on the posting thread during post, so events can be
     * read right after a click with no looper idle.
     */
    @Subscribe
    public void onEvent(CommonEvent event) {
        events.add(event);
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle(); // ButterKnife's click debouncing re-arms on the main looper
        // Only some tests register, so the check limits unregistering to those.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Polls by wall clock for up to 10 s, sleeping 10 ms and then running the main looper each
     * round. The final assertion rechecks the condition, so one that turns true on the last round
     * still passes. Unlike AppHost, it starts no services.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass fills in the component, so callers pass intents that carry only extras.
        return Robolectric.buildActivity(type, intent.setClass(context, type)).setup().get();
    }

    @Test
    public void remarkCountsAndHandsBackTheText() {
        EventBus.getDefault().register(this);
        // The PARAMS extra pre-fills the remark field.
        RemarkActivity activity = start(RemarkActivity.class, new Intent().putExtra("PARAMS", "old"));
        EditText remark = activity.findViewById(R.id.et_remark);
        assertEquals("old", remark.getText().toString());
        remark.setText("  fragile, keep upright ");
        // The entered text is 24 characters with its spaces, but the counter shows 21/50:
        // "fragile, keep upright" is 21 characters once its two leading spaces and one trailing
        // space are trimmed.
        assertEquals("21/50", ((TextView) activity.findViewById(R.id.tv_count)).getText().toString());

        activity.findViewById(R.id.tv_confirm).performClick();
        assertEquals(7000003, events.get(0).type);
        // The event carries the trimmed text, not the raw field content.
        assertEquals("fragile, keep upright", events.get(0).data);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void prohibitedItemsShowAsAGrid() {
        DangerousThingsActivity activity = start(DangerousThingsActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(9, list.getAdapter().getItemCount());
        // A non-zero child count shows the grid laid out views, not just that the adapter has nine
        // items.
        assertTrue(list.getChildCount() > 0);
    }

    @Test
    public void goodsNeedATypeAndASizeBeforeConfirm() {
        EventBus.getDefault().register(this);
        SelectGoodsActivity activity = start(SelectGoodsActivity.class, new Intent());
        TextView confirm = activity.findViewById(R.id.tv_confirm);
        RecyclerView goods = activity.findViewById(R.id.rv_goods);
        RecyclerView specs = activity.findViewById(R.id.rv_specs);
        assertFalse(confirm.isEnabled());

        // Picking only a goods type, here the second item, leaves confirm disabled.
        goods.getChildAt(1).performClick();
        assertFalse(confirm.isEnabled());
        confirm.performClick();
        // Pending looper work runs before the check, so an empty list means confirm posted nothing
        // rather than that the post was still queued.
        shadowOf(getMainLooper()).idle();
        assertTrue(events.isEmpty());

        specs.getChildAt(0).performClick();
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        // The event's data holds the chosen type and its extra holds the chosen size.
        assertEquals(7000002, events.get(0).type);
        assertEquals("食品", ((GoodsEntity) events.get(0).data).getName());
        assertEquals("小规格", ((GoodsEntity) events.get(0).extra).getName());
    }

    @Test
    public void pickupCodeCanBeCopied() {
        CodeActivity activity = start(CodeActivity.class, new Intent().putExtra("PARAMS", "482913"));
        TextView code = activity.findViewById(R.id.tv_code);
        activity.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold the TextView's full text, which needs only to contain the passed
        // code.
        assertEquals(code.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(code.getText().toString().contains("482913"));
    }

    @Test
    public void aboutShowsTheServedConfigAndCallsService() throws Exception {
        BackendServer server = new BackendServer(0, 0).start();
        try {
            LoginPage.setHost(server.httpHost());
            // Clearing the singleton's config first means the wait below passes only once this
            // server's config has arrived.
            ConfigManager.getInstance().setConfig(null);
            // The request goes to the host set just above, and the wait after it expects this
            // request to fill the config.
            LoginManager.getInstance().request(LoginPage.get());
            waitFor(() -> ConfigManager.getInstance().getConfig() != null);
            AboutActivity activity = start(AboutActivity.class, new Intent());
            TextView phone = activity.findViewById(R.id.tv_phone);
            // The shown number comes from the served config.
            assertEquals(ConfigManager.getInstance().getConfig().getServerPhone(), phone.getText().toString());

            phone.performClick();
            Intent call = shadowOf(activity).getNextStartedActivity();
            // Dialling uses the number from the app's resources, not the one shown, so both
            // sources are checked.
            assertEquals("tel:" + context.getString(R.string.app_config_contact_us_phone), call.getDataString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void referralQrCodeEncodesTheLink() throws Exception {
        // The link is only encoded into the image and never requested.
        String link = "http://127.0.0.1:18080/share?inviter=p1";
        BarcodeActivity activity = start(BarcodeActivity.class, new Intent().putExtra("KEY_BARCODE_INFO", link));
        ImageView barcode = activity.findViewById(R.id.iv_barcode);
        // The QR bitmap is set on the image view after the activity starts, so it is waited for.
        waitFor(() -> barcode.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) barcode.getDrawable()).getBitmap();
        // The pixels are copied row by row with the stride equal to the width, the layout
        // RGBLuminanceSource reads.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        // Decoding the shown image must give back the exact link that was passed in.
        assertEquals(link, new QRCodeReader().decode(image).getText());
    }
}
