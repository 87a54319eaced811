/*
 * Binds the views of a confirm-order fragment's layout to the fragment's fields, sends their click
 * and text events to it, and later undoes all of that. The constructor looks up each view by
 * resource id under the source view and casts it onto a target field. For views that need events,
 * it also keeps its own view reference and, for text views, the TextWatcher instance. Clicks go
 * through a DebouncingOnClickListener to target.onViewClicked, and text edits go to
 * target.onEditTextChanged. Call unbind only after construction and only once, since it clears
 * target and a second call throws.
 */
package anda.travel.passenger.module.intercity.order.confirm;

import anda.travel.passenger.R;
import anda.travel.passenger.widget.HeadView;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ConfirmOrderFragment_ViewBinding<T extends ConfirmOrderFragment> implements Unbinder {
    /**
     * Set by the constructor and cleared as the last step of unbind; a null value here is how
     * unbind detects that the bindings were already cleared.
     */
    protected T target;
    /**
     * View references are held separately from the target's fields because unbind nulls the target
     * fields first and still needs these views to detach listeners. Two of them, for the price
     * rule and the header left image, have no target field at all.
     */
    private View viewTvOriginAddress;
    /**
     * Each watcher is kept because removeTextChangedListener can only detach the exact instance
     * that was added; a new TextWatcher would not match.
     */
    private TextWatcher tvOriginAddressTextWatcher;
    private View viewLlOriginAddress;
    private View viewTvDestAddress;
    private TextWatcher tvDestAddressTextWatcher;
    private View viewLlDestAddress;
    private TextWatcher tvSelectTimeTextWatcher;
    private View viewTvSelectTime;
    private View viewTvPassenger;
    private TextWatcher tvPersonNumberTextWatcher;
    private View viewTvPersonNumber;
    private View viewTvWord;
    private TextWatcher tvChooseCarTextWatcher;
    private View viewTvChooseCar;
    private View viewTvStrokeConfirm;
    private View viewPoolingType;
    private View viewRentType;
    private View viewTvEvaluateError;
    private View viewLlChooseCar;
    private View viewLlPersonNumber;
    private View viewTvPriceRule;
    private View viewImgHeadLeft;

    /**
     * The source is the root view to search. findRequiredView fails with an IllegalStateException
     * that quotes the description string if an id is missing, and castView fails if the view is
     * not of the stated class. So a layout missing any of these ids stops the binding partway.
     */
    public ConfirmOrderFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", HeadView.class);
        // The single lookup serves the field, the stored reference and the watcher; the local
        // variable view is then reused for each later binding in turn.
        View view = Utils.findRequiredView(source, R.id.tv_origin_address, "field 'tvOriginAddress' and method 'onEditTextChanged'");
        target.tvOriginAddress = Utils.castView(view, R.id.tv_origin_address, "field 'tvOriginAddress'", TextView.class);
        this.viewTvOriginAddress = view;
        // Only onTextChanged forwards; beforeTextChanged and afterTextChanged are empty. It fires
        // for any text change, including setText calls made from code, not only typing. The target
        // receives only the new text, not the view, so it cannot tell which of the five watched
        // views changed.
        this.tvOriginAddressTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onEditTextChanged(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(this.tvOriginAddressTextWatcher);
        view = Utils.findRequiredView(source, R.id.ll_origin_address, "field 'llOriginAddress' and method 'onViewClicked'");
        target.llOriginAddress = Utils.castView(view, R.id.ll_origin_address, "field 'llOriginAddress'", LinearLayout.class);
        this.viewLlOriginAddress = view;
        // Butter Knife's debouncing listener drops a click that arrives before a previously
        // accepted click has been re-enabled by a posted runnable. This guard is shared across all
        // debounced views, so two quick taps on different rows yield one callback.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is passed through so that the single onViewClicked handler can
                // branch on its id for every clickable view bound here.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dest_address, "field 'tvDestAddress' and method 'onEditTextChanged'");
        target.tvDestAddress = Utils.castView(view, R.id.tv_dest_address, "field 'tvDestAddress'", TextView.class);
        this.viewTvDestAddress = view;
        this.tvDestAddressTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onEditTextChanged(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(this.tvDestAddressTextWatcher);
        view = Utils.findRequiredView(source, R.id.ll_dest_address, "field 'llDestAddress' and method 'onViewClicked'");
        target.llDestAddress = Utils.castView(view, R.id.ll_dest_address, "field 'llDestAddress'", LinearLayout.class);
        this.viewLlDestAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // This view gets both a click listener and a text watcher, so a tap and a later text
        // update both reach the target; unbind must detach both.
        view = Utils.findRequiredView(source, R.id.tv_select_time, "field 'tvSelectTime', method 'onViewClicked', and method 'onEditTextChanged'");
        target.tvSelectTime = Utils.castView(view, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
        this.viewTvSelectTime = view;
        // The click listener is attached before the watcher here, and unbind detaches them in that
        // same order.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        this.tvSelectTimeTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onEditTextChanged(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(this.tvSelectTimeTextWatcher);
        view = Utils.findRequiredView(source, R.id.tv_passenger, "field 'tvPassenger' and method 'onViewClicked'");
        target.tvPassenger = Utils.castView(view, R.id.tv_passenger, "field 'tvPassenger'", TextView.class);
        this.viewTvPassenger = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Bound only for text changes, with no click listener; its enclosing row, ll_person_number
        // further down, is the clickable part.
        view = Utils.findRequiredView(source, R.id.tv_person_number, "field 'tvPersonNumber' and method 'onEditTextChanged'");
        target.tvPersonNumber = Utils.castView(view, R.id.tv_person_number, "field 'tvPersonNumber'", TextView.class);
        this.viewTvPersonNumber = view;
        this.tvPersonNumberTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onEditTextChanged(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(this.tvPersonNumberTextWatcher);
        view = Utils.findRequiredView(source, R.id.tv_word, "field 'tvWord' and method 'onViewClicked'");
        target.tvWord = Utils.castView(view, R.id.tv_word, "field 'tvWord'", TextView.class);
        this.viewTvWord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The id tv_choose_car maps to the target field tvCarType, while the stored view and
        // watcher are named after the id. Keep both spellings in step when renaming either the
        // layout id or the field.
        view = Utils.findRequiredView(source, R.id.tv_choose_car, "field 'tvCarType' and method 'onEditTextChanged'");
        target.tvCarType = Utils.castView(view, R.id.tv_choose_car, "field 'tvCarType'", TextView.class);
        this.viewTvChooseCar = view;
        this.tvChooseCarTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onEditTextChanged(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(this.tvChooseCarTextWatcher);
        view = Utils.findRequiredView(source, R.id.tv_stroke_confirm, "field 'tvStrokeConfirm' and method 'onViewClicked'");
        target.tvStrokeConfirm = Utils.castView(view, R.id.tv_stroke_confirm, "field 'tvStrokeConfirm'", TextView.class);
        this.viewTvStrokeConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Views with no listener are found and cast in one step and not kept in this class, so
        // unbind only has to null the target field for them.
        target.tvPoolingPrice = Utils.findRequiredViewAsType(source, R.id.tv_pin_money, "field 'tvPoolingPrice'", TextView.class);
        target.tvRentPrice = Utils.findRequiredViewAsType(source, R.id.tv_bao_money, "field 'tvRentPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pooling_type, "field 'llPoolingType' and method 'onViewClicked'");
        target.llPoolingType = Utils.castView(view, R.id.pooling_type, "field 'llPoolingType'", LinearLayout.class);
        this.viewPoolingType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rent_type, "field 'llRentType' and method 'onViewClicked'");
        target.llRentType = Utils.castView(view, R.id.rent_type, "field 'llRentType'", LinearLayout.class);
        this.viewRentType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_evaluate_error, "field 'tvEvaluateError' and method 'onViewClicked'");
        target.tvEvaluateError = Utils.castView(view, R.id.tv_evaluate_error, "field 'tvEvaluateError'", TextView.class);
        this.viewTvEvaluateError = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // These three price views are display-only; the target fills them, and no event from them
        // reaches the fragment.
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
        target.tvPriceOrigin = Utils.findRequiredViewAsType(source, R.id.tv_price_origin, "field 'tvPriceOrigin'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_choose_car, "field 'llChooseCar' and method 'onViewClicked'");
        target.llChooseCar = Utils.castView(view, R.id.ll_choose_car, "field 'llChooseCar'", LinearLayout.class);
        this.viewLlChooseCar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_person_number, "field 'llPersonNumber' and method 'onViewClicked'");
        target.llPersonNumber = Utils.castView(view, R.id.ll_person_number, "field 'llPersonNumber'", LinearLayout.class);
        this.viewLlPersonNumber = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.imgCar = Utils.findRequiredViewAsType(source, R.id.img_car, "field 'imgCar'", ImageView.class);
        target.tvAreaTip = Utils.findRequiredViewAsType(source, R.id.tv_area_tip, "field 'tvAreaTip'", TextView.class);
        // The view under this id has no target field and is bound only for its click; this class
        // keeps the sole reference, needed only so unbind can clear the listener.
        view = Utils.findRequiredView(source, R.id.tv_price_rule, "method 'onViewClicked'");
        this.viewTvPriceRule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The header's left image is looked up under the same source view as the rest, not inside
        // headView, so the id must be reachable from the root.
        view = Utils.findRequiredView(source, R.id.img_head_left, "method 'onViewClicked'");
        this.viewImgHeadLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Works in a fixed order: check that target is still set, null every target field, detach each
     * listener through the stored references, then drop target. Detaching uses this class's own
     * fields because the target's fields are already null by then.
     */
    @Override
    public void unbind() {
        // A local copy keeps the fields reachable through t while this.target is cleared only at
        // the very end.
        T t = this.target;
        if (t == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fragment's fields releases its hold on views that belong to a view hierarchy
        // which is being torn down.
        t.headView = null;
        t.tvOriginAddress = null;
        t.llOriginAddress = null;
        t.tvDestAddress = null;
        t.llDestAddress = null;
        t.tvSelectTime = null;
        t.tvPassenger = null;
        t.tvPersonNumber = null;
        t.tvWord = null;
        t.tvCarType = null;
        t.tvStrokeConfirm = null;
        t.tvPoolingPrice = null;
        t.tvRentPrice = null;
        t.llPoolingType = null;
        t.llRentType = null;
        t.tvEvaluateError = null;
        t.tvPrice = null;
        t.tvDiscount = null;
        t.tvPriceOrigin = null;
        t.llChooseCar = null;
        t.llPersonNumber = null;
        t.imgCar = null;
        t.tvAreaTip = null;
        ((TextView) this.viewTvOriginAddress).removeTextChangedListener(this.tvOriginAddressTextWatcher);
        this.tvOriginAddressTextWatcher = null;
        this.viewTvOriginAddress = null;
        this.viewLlOriginAddress.setOnClickListener(null);
        this.viewLlOriginAddress = null;
        ((TextView) this.viewTvDestAddress).removeTextChangedListener(this.tvDestAddressTextWatcher);
        this.tvDestAddressTextWatcher = null;
        this.viewTvDestAddress = null;
        this.viewLlDestAddress.setOnClickListener(null);
        this.viewLlDestAddress = null;
        // Both listeners on the select-time view are removed, mirroring the two attached in the
        // constructor; leaving either would keep target reachable from the view.
        this.viewTvSelectTime.setOnClickListener(null);
        ((TextView) this.viewTvSelectTime).removeTextChangedListener(this.tvSelectTimeTextWatcher);
        this.tvSelectTimeTextWatcher = null;
        this.viewTvSelectTime = null;
        this.viewTvPassenger.setOnClickListener(null);
        this.viewTvPassenger = null;
        ((TextView) this.viewTvPersonNumber).removeTextChangedListener(this.tvPersonNumberTextWatcher);
        this.tvPersonNumberTextWatcher = null;
        this.viewTvPersonNumber = null;
        this.viewTvWord.setOnClickListener(null);
        this.viewTvWord = null;
        ((TextView) this.viewTvChooseCar).removeTextChangedListener(this.tvChooseCarTextWatcher);
        this.tvChooseCarTextWatcher = null;
        this.viewTvChooseCar = null;
        this.viewTvStrokeConfirm.setOnClickListener(null);
        this.viewTvStrokeConfirm = null;
        // Setting the click listener to null drops the anonymous listener, which itself holds
        // target, so the fragment is no longer reachable through these views.
        this.viewPoolingType.setOnClickListener(null);
        this.viewPoolingType = null;
        this.viewRentType.setOnClickListener(null);
        this.viewRentType = null;
        this.viewTvEvaluateError.setOnClickListener(null);
        this.viewTvEvaluateError = null;
        this.viewLlChooseCar.setOnClickListener(null);
        this.viewLlChooseCar = null;
        this.viewLlPersonNumber.setOnClickListener(null);
        this.viewLlPersonNumber = null;
        // The price-rule and header-left views only ever had a click listener, so clearing it and
        // the reference is all they need.
        this.viewTvPriceRule.setOnClickListener(null);
        this.viewTvPriceRule = null;
        this.viewImgHeadLeft.setOnClickListener(null);
        this.viewImgHeadLeft = null;
        // Cleared last so that a second unbind call finds null and throws IllegalStateException
        // instead of dereferencing views that were already released.
        this.target = null;
    }
}
