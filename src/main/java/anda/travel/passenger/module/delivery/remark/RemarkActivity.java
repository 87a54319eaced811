/*
 * Lets the user write a free-text remark and sends it to any listener on the default EventBus.
 * start passes an existing remark as the "PARAMS" extra, and onCreate puts it into the field.
 * afterTextChanged keeps an "n/50" counter based on the trimmed text. Tapping confirm posts a
 * CommonEvent with code 7000003 carrying the trimmed text, then closes the screen.
 */
package anda.travel.passenger.module.delivery.remark;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.event.CommonEvent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

public class RemarkActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    public static void start(Context context, String remark) {
        Intent starter = new Intent(context, RemarkActivity.class);
        starter.putExtra("PARAMS", remark);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark);
        ButterKnife.bind(this);
        // The listener is attached before setText, so a prefilled remark also updates the counter
        // straight away.
        etRemark.addTextChangedListener(this);
        String remark = getIntent().getStringExtra("PARAMS");
        // A null or empty extra leaves the field blank, and no text change fires, so the counter
        // keeps the text from the layout.
        if (!TextUtils.isEmpty(remark)) {
            etRemark.setText(remark);
        }
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        // The remark goes back only through this event, with no setResult. A receiver must be
        // registered on the default bus before the tap, or the value is lost.
        EventBus.getDefault().post(new CommonEvent(7000003, etRemark.getText().toString().trim()));
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts the trimmed text, so "  ab " shows 2/50. The 50 is fixed text in the format
        // string, and this method does not limit input.
        tvCount.setText(String.format("%d/50", etRemark.getText().toString().trim().length()));
    }
}
