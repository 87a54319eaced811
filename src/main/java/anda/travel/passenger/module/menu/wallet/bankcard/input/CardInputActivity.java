/*
 * Collects a bank card number, enables the next step only at 16 or 19 digits, and hands the digits
 * to the injected presenter for checking. The text watcher keeps the clear icon and the next
 * button in step with the field on every edit. The click handler either clears the field or
 * submits the digits. goToBind is the view callback that moves on to CardBindActivity with the
 * returned card data.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.input;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.event.StatusEvent;
import anda.travel.passenger.module.menu.wallet.bankcard.bind.CardBindActivity;
import anda.travel.passenger.module.menu.wallet.bankcard.input.dagger.CardInputModule;
import anda.travel.passenger.module.menu.wallet.bankcard.input.dagger.DaggerCardInputComponent;
import anda.travel.passenger.module.vo.BankCardVO;
import anda.travel.passenger.widget.HeadView;
import anda.travel.view.BankCardNumEditText;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardInputActivity extends BaseActivity implements CardInputContract.View {

    @BindView(R.id.head_view)
    HeadView mHeadView;
    @BindView(R.id.edit_number)
    BankCardNumEditText mEditNumber;
    @BindView(R.id.imgClose)
    ImageView mImgClose;
    @BindView(R.id.ll_input)
    LinearLayout mLlInput;
    @BindView(R.id.tv_next)
    TextView mTvNext;

    @Inject
    CardInputPresenter presenter;

    public static void start(Context context) {
        Intent starter = new Intent(context, CardInputActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_input);
        // Views must be bound before the watcher below is attached to mEditNumber, and injection
        // must finish before any click can reach presenter.
        ButterKnife.bind(this);
        DaggerCardInputComponent.builder().appComponent(Application.getAppComponent())
                .cardInputModule(new CardInputModule(this))
                .build().inject(this);

        mEditNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Visibility uses the raw length with spaces included, so the clear icon shows as
                // soon as anything is typed and hides again when the field is emptied.
                int visible = s.length() > 0 ? View.VISIBLE : View.INVISIBLE;
                mImgClose.setVisibility(visible);

                // card numbers are accepted with 16 or 19 digits
                String origin = mEditNumber.getTextWithoutSpace();
                // Only digits are counted, without spaces: "1234 5678 1234 5678" gives 16 and
                // enables the button, while 17 or 18 digits leave it disabled.
                boolean mCanClick = (origin.length() == 16 || origin.length() == 19);
                mTvNext.setEnabled(mCanClick);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StatusEvent event) {
        // A StatusEvent of any other type is ignored and leaves the screen open.
        if (event.type == 1) finish();
    }

    @OnClick({R.id.imgClose, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgClose:
                // Clearing the editable runs afterTextChanged with empty text, which hides the
                // icon and disables the next button again.
                mEditNumber.getEditableText().clear();
                break;
            case R.id.tv_next:
                // The button is enabled only at 16 or 19 digits, so this normally passes one of
                // those lengths; trim drops any leading or trailing whitespace left over.
                String number = mEditNumber.getTextWithoutSpace().trim();
                presenter.checkCardNumber(number);
                break;
        }
    }

    @Override
    public void goToBind(BankCardVO vo, String number) {
        CardBindActivity.start(this, vo, number);
    }
}
