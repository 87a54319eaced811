/*
 * The screen reads the string stored under "PARAMS" by start and shows it after
 * StringUtils.format. Tapping tv_copy puts the displayed text on the clipboard.
 */
package anda.travel.passenger.module.delivery.code;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.utils.ClipboardUtils;
import anda.travel.utils.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Shows the code passed in the intent and lets the user copy it.
 */

public class CodeActivity extends BaseActivity {


    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_copy)
    TextView tvCopy;

    /**
     * The orderUuid argument is stored under "PARAMS", the same key onCreate reads back.
     */
    public static void start(Context context, String orderUuid) {
        Intent i = new Intent(context, CodeActivity.class);
        i.putExtra("PARAMS", orderUuid);
        context.startActivity(i);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code);
        ButterKnife.bind(this);

        String code = getIntent().getStringExtra("PARAMS");

        tvCode.setText(StringUtils.format(code));
    }

    @OnClick(R.id.tv_copy)
    public void onViewClicked() {
        // Copies the text as displayed, meaning the formatted form rather than the raw extra.
        ClipboardUtils.copy(CodeActivity.this, tvCode.getText().toString());
    }
}
