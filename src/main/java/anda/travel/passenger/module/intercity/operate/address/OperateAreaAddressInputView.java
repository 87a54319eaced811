/*
 * Search box for an address-picking screen, with a city label, an icon, a text field with a
 * loading spinner, a clear button and a cancel button, all inflated into this LinearLayout. Every
 * edit to the field is trimmed and forwarded to the registered ActionListener as a search query.
 * The spinner and clear button are toggled to match whether that query is empty. Clicks on the
 * clear, cancel and city views become onClean, onCancel and onCityClick calls. A one-shot flag set
 * through setFormMap lets the next text change pass without firing a search.
 */
package anda.travel.passenger.module.intercity.operate.address;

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
 * Acts as the watcher of its own EditText and the click listener of its child views, so all wiring
 * is done inside init.
 */
public class OperateAreaAddressInputView extends LinearLayout implements TextWatcher, View.OnClickListener{
    public EditText input;
    private TextView cityView;
    private ImageView iconView;
    private View loadingView;
    private View cleanView;
    private TextView cancelView;
    private View rootView;
    /**
     * One-shot flag: when true, the next afterTextChanged only resets it and returns, so that
     * change reaches no listener.
     */
    private boolean ignoreTextChange;

    /**
     * May stay null; each notify helper checks it before calling.
     */
    private ActionListener actionListener;

    public interface ActionListener {
        void onSearch(String query);
        void onCancel();
        void onCityClick();
        void onClean();

    }

    public void setOnActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public OperateAreaAddressInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Passing this as the root attaches the layout's children to this view, and inflate then
        // returns this view, so rootView is the view itself.
        rootView =  LayoutInflater.from(context).inflate(R.layout.lay_operate_address_input_new, this);
        iconView = rootView.findViewById(R.id.iv_select_address_icon);
        cityView = rootView.findViewById(R.id.tv_select_address_city);
        input = rootView.findViewById(R.id.et_select_address_input);
        loadingView = rootView.findViewById(R.id.pb_select_address_loading);
        cleanView = rootView.findViewById(R.id.iv_select_address_clean_input);
        cancelView = rootView.findViewById(R.id.tv_select_address_cancel);
        input.addTextChangedListener(this);
        cleanView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        cityView.setOnClickListener(this);
    }

    public void setFormMap(boolean fromMap) {
        // Only the next text change is skipped; for example, setFormMap(true) followed by setText
        // fills the field without an onSearch call.
        ignoreTextChange = fromMap;
    }

    public void setHint(int tips) {
        input.setHint(tips);
    }

    public void setText(String text) {
        input.setText(text);
    }

    public void setImgIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setCity(String city, boolean fromMap) {
        cityView.setText(city);
    }

    public String getCity() {
        return cityView.getText().toString();
    }

    public void hideLoading() {
        loadingView.setVisibility(GONE);
    }

    public void showLoading() {
        loadingView.setVisibility(VISIBLE);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (ignoreTextChange) {
            ignoreTextChange = false;
            return;
        }

        // Whitespace-only input trims to empty and is handled like a cleared field, and the empty
        // query is still sent to onSearch.
        String query = s.toString().trim();
        if (query.length() == 0) {
            loadingView.setVisibility(GONE);
            cleanView.setVisibility(INVISIBLE);
            notifySearch(query);
        }else {
            loadingView.setVisibility(VISIBLE);
            cleanView.setVisibility(VISIBLE);
            notifySearch(query);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_select_address_clean_input) {
            // Clearing the field runs afterTextChanged first, which sends onSearch with an empty
            // query, so listeners see onSearch("") before onClean.
            input.getEditableText().clear();
            notifyClean();
        }else if (v.getId() == R.id.tv_select_address_cancel) {
            notifyCancel();
        }else if (v.getId() == R.id.tv_select_address_city) {
            notifyCityClick();
        }
    }

    private void notifyCityClick() {
        if (actionListener != null) {
            actionListener.onCityClick();
        }
    }

    private void notifySearch(String query) {
        if (actionListener != null) {
            actionListener.onSearch(query);
        }
    }

    private void notifyCancel() {
        if (actionListener != null) {
            actionListener.onCancel();
        }
    }

    private void notifyClean() {
        if (actionListener != null) {
            actionListener.onClean();
        }
    }
}
