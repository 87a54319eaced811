/*
 * Binds the address fragment's two labels and wires both row clicks to its onClick, then undoes
 * all of it in unbind. The constructor is where the fragment's view fields get their values.
 * Unbind clears them again and can run only once.
 */
package anda.travel.passenger.module.menu.setting.changeaddress;

import anda.travel.passenger.R;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChangeaddressFragment_ViewBinding<T extends ChangeaddressFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listeners from these rows.
     */
    private View viewHome;
    private View viewCompany;

    /**
     * Each required lookup throws if the id is missing from the layout. The field and method
     * descriptions only appear in that error message.
     */
    public ChangeaddressFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
        target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_home, "method 'onClick'");
        viewHome = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a double tap opens the picker once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_company, "method 'onClick'");
        viewCompany = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a second call fails here instead of
        // dereferencing cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvHome = null;
        target.tvCompany = null;

        // Removing the listeners drops the anonymous classes that hold the fragment, so the rows
        // no longer reference it.
        viewHome.setOnClickListener(null);
        viewHome = null;
        viewCompany.setOnClickListener(null);
        viewCompany = null;

        this.target = null;
    }
}
