package anda.travel.passenger.module.address.selectaddress;

import anda.travel.passenger.R;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Input bar of the address screens: the city (tap to change it), the keyword, a clear button that
 * goes back to the history, a loading mark and cancel.
 */
public class AddressInputView extends LinearLayout implements TextWatcher {

    public EditText etInput;
    /** Shown by the owner while the input has focus. */
    public View focusView;
    private final TextView cityView;
    private final ImageView iconView;
    private final View loadingView;
    private final View cleanView;
    private OnActionListener listener;
    private boolean cleaning;

    public interface OnActionListener {
        void onCityClick();

        /** The keyword changed (trimmed; empty when cleared). */
        void onInputChanged(String input);

        void onCancel();

        /** The keyword was cleared with the clear button: show the history again. */
        void onLoadHistory();
    }

    public AddressInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.lay_address_input, this);
        cityView = findViewById(R.id.tv_address_city);
        iconView = findViewById(R.id.iv_address_icon);
        etInput = findViewById(R.id.et_address_input);
        loadingView = findViewById(R.id.pb_address_loading);
        cleanView = findViewById(R.id.tv_address_clean);
        focusView = findViewById(R.id.v_address_focus);
        etInput.addTextChangedListener(this);
        cityView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCityClick();
            }
        });
        findViewById(R.id.tv_address_cancel).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        cleanView.setOnClickListener(v -> {
            cleaning = true;
            etInput.setText("");
            cleaning = false;
            if (listener != null) {
                listener.onLoadHistory();
            }
        });
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    public void setHint(int hint) {
        etInput.setHint(hint);
    }

    public void setImgIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public String getCity() {
        return cityView.getText().toString();
    }

    /** Shows the city; isDistrict: the name is a district (area) of a city rather than the city. */
    public void setCityText(String city, boolean isDistrict) {
        cityView.setText(city);
    }

    public void showLoading() {
        loadingView.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        cleanView.setVisibility(s.length() > 0 ? VISIBLE : INVISIBLE);
        if (!cleaning && listener != null) {
            listener.onInputChanged(s.toString().trim());
        }
    }
}
