/*
 * A six-box verification-code entry built from six EditTexts inflated into this layout, with
 * currentPosition pointing at the active box. Text typed into the active box moves focus one box
 * forward, or, in the last box, notifies the CodeInputListener. Delete on an empty box moves back
 * one box and clears it. The layout intercepts every touch, so the boxes cannot be tapped one by
 * one; a click instead shows the keyboard on the current box. getVerificationCode joins the six
 * boxes' text.
 */
package anda.travel.passenger.widget;

import anda.travel.passenger.R;
import anda.travel.utils.KeyboardUtils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class CodeInputView extends LinearLayout implements TextWatcher, View.OnKeyListener {

    //当前焦点的EditText位置,初始化为第一个
    private int currentPosition = 0;

    /**
     * The list order follows edit1 to edit6, so an index into it equals a currentPosition value
     * from 0 to 5.
     */
    private List<EditText> mEditTextList = new ArrayList<>();
    CodeInputListener mListener;

    public CodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(context, attrs);
        initView(context);
    }

    private void initAttr(Context context, AttributeSet attrs) {

    }

    /**
     * initialize View
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_code_input, this, true);
        int[] locations = new int[]{R.id.edit1, R.id.edit2, R.id.edit3, R.id.edit4, R.id.edit5,
                R.id.edit6};

        for (int i = 0; i < locations.length; i++) {
            EditText editText = view.findViewById(locations[i]);
            editText.setOnKeyListener(this);
            editText.addTextChangedListener(this);
            mEditTextList.add(editText);
        }
        view.setOnClickListener((view1) -> {
            KeyboardUtils.showKeyboard(getCurrentEditText());
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true keeps touches from ever reaching the child EditTexts, so focus moves only
        // through the text and key handlers below.
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Nothing to do
    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
        // This handler is shared by all six boxes and does not check which box changed; it relies
        // on currentPosition. Typing "5" into an empty box gives start 0 and count 1, so focus
        // advances. The setText("") done on delete gives count 0, so it does not advance.
        if (start == 0 && count >= 1) {
            //当前光标移动到下一个重新梳理 获得焦点
            if (currentPosition != mEditTextList.size() - 1) {
                currentPosition++;
                mEditTextList.get(currentPosition).requestFocus();

            } else {
                if (mListener != null)
                    mListener.onInputComplete();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Nothing to do
    }

    /**
     * 删除键按下
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        EditText currentEdit = (EditText) v;

        //当编辑框无数字，焦点移动到 上一个
        if (keyCode == KeyEvent.KEYCODE_DEL && currentEdit.getText().length() == 0) {
            int action = event.getAction();
            // In the first box there is nowhere to go back to, so the key passes through
            // unchanged.
            if (currentPosition == 0) {
                return false;
            } else if (action == KeyEvent.ACTION_DOWN) {
                currentPosition--;
                mEditTextList.get(currentPosition).requestFocus();
                //清空数据
                mEditTextList.get(currentPosition).setText("");
            }
        }
        // Returning false lets the EditText still run its own default handling of the key.
        return false;
    }

    public EditText getCurrentEditText() {
        return mEditTextList.get(currentPosition);
    }

    /**
     * get VerificationCode string
     */
    public String getVerificationCode() {
        // Empty boxes add nothing, so the result can be shorter than six characters.
        StringBuffer sb = new StringBuffer();
        for (EditText editText : mEditTextList) {
            sb.append(editText.getText().toString());
        }
        return sb.toString();
    }

    public void setCodeInputListener(CodeInputListener listener) {
        mListener = listener;
    }

    public interface CodeInputListener {
        void onInputComplete();
    }
}
