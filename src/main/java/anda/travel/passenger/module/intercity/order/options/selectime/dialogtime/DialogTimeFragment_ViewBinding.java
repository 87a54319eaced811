/*
 * Connects DialogTimeFragment's list and empty-view fields to views in the fragment's layout,
 * throwing if either id is missing or has the wrong type; unbind sets both fields to null and may
 * succeed only once.
 */
package anda.travel.passenger.module.intercity.order.options.selectime.dialogtime;

import anda.travel.passenger.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DialogTimeFragment_ViewBinding<T extends DialogTimeFragment> implements Unbinder{
    protected T target;

    public DialogTimeFragment_ViewBinding(T target,View source){
        this.target = target;

        target.mRvTime = Utils.findRequiredViewAsType(source,R.id.rv_time,"field 'mRvTime'",RecyclerView.class);
        target.mLlEmpty = Utils.findRequiredViewAsType(source,R.id.ll_empty,"field 'mLlEmpty'",LinearLayout.class);
    }

    @Override
    public void unbind(){
        T target = this.target;
        // A second unbind finds target null and throws.
        if(target == null)throw new IllegalStateException("Bindings already cleared.");

        target.mRvTime = null;
        target.mLlEmpty = null;

        this.target = null;
    }
}
