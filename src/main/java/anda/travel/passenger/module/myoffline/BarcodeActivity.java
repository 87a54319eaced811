/*
 * Shows a QR image for a string passed in by the caller. start puts the string into the intent
 * under a fixed key. onCreate binds the views and calls loadBarcode, which reads that same key
 * back and has createBarcodeObservable draw the image with the app logo. An inline callback then
 * puts the result on screen, and the close icon finishes the activity.
 */
package anda.travel.passenger.module.myoffline;

import anda.travel.passenger.R;
import anda.travel.passenger.util.QrCodeUtils;
import anda.travel.utils.RxSchedulers;
import anda.travel.utils.DensityUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatImageView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.Observable;
import rx.Observer;

public class BarcodeActivity extends FragmentActivity {
    @BindView(R.id.iv_barcode)
    AppCompatImageView ivBarcode;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rl_barcode)
    RelativeLayout rlBarcode;

    /**
     * Callers must open the screen through this launcher, because loadBarcode reads the text only
     * from the "KEY_BARCODE_INFO" extra set here.
     */
    public static void start(Context context, String barcodeInfo) {
        Intent intent = new Intent(context, BarcodeActivity.class);
        intent.putExtra("KEY_BARCODE_INFO", barcodeInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode);
        // Binding has to come before loadBarcode, because the callback writes into ivBarcode and
        // rlBarcode.
        ButterKnife.bind(this);
        loadBarcode();
    }

    private void loadBarcode() {
        Observable.just(getIntent().getStringExtra("KEY_BARCODE_INFO"))
                .flatMap(s -> createBarcodeObservable(s))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        // The emitted item is cast to Bitmap, which matches what
                        // createBarcodeObservable wraps: the result of QrCodeUtils.createQrCode.
                        showBarcode((Bitmap) o);
                    }

                    public void showBarcode(Bitmap bitmap) {
                        ivBarcode.setImageBitmap(bitmap);
                        // The container background changes only once an image has arrived, so
                        // before that the layout's own background shows.
                        rlBarcode.setBackground(getResources().getDrawable(R.drawable.dafault_indexBar_background));

                    }
                });
    }


    private Observable createBarcodeObservable(String barcodeInfo) {
        // The size passed is 169 dp run through DensityUtils.dp2px for this screen. The app logo
        // is decoded from resources on every call and handed to createQrCode along with the text.
        return Observable.just(QrCodeUtils.createQrCode(barcodeInfo, DensityUtils.dp2px(this, 169.0F), BitmapFactory.decodeResource(this.getResources(), R.drawable.app_logo)));
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        finish();
    }
}
